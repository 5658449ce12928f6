/*
 * Describes a GraphQL subscription with no variables that selects one nullable change object
 * holding a vehicle's position, driver, ignition, GPS, address and privacy fields, and converts
 * that object between the wire format and Java values. The Apollo runtime reads the operation id,
 * query text and name from the Subscription methods. It builds request bodies through
 * composeRequestBody and parses replies through parse, which passes this operation to the library
 * parser; responseFieldMapper supplies the Data.Mapper, which reads change through a
 * Change.Mapper. Data and Change are immutable holders whose marshallers write the same fields
 * back out, and each caches its toString and hashCode.
 */
package com.ixlavio.kinesisdriver;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

import type.CustomType;
import type.PrivacyFlagStatus;

public final class VehicleSubscription implements Subscription<VehicleSubscription.Data, VehicleSubscription.Data, Operation.Variables> {
  /**
   * Returned by operationId() and so handed to the request composer with the rest of this
   * operation; it is kept as an opaque constant and is not computed anywhere in this class.
   */
  public static final String OPERATION_ID = "95c5fba11112b647f6025560160397d3ef212f52b3ea5cf3058521c49e06bd03";

  /**
   * The selection under change must match Change.$responseFields name for name. A field added here
   * also needs an array entry, a Change field, a constructor parameter, an accessor, and a read in
   * Change.Mapper and a write in the marshaller, all at the same index.
   */
  public static final String QUERY_DOCUMENT = "subscription vehicleSubscription {\n"
      + "  change {\n"
      + "    __typename\n"
      + "    service_id\n"
      + "    driver_id\n"
      + "    latitude\n"
      + "    longitude\n"
      + "    speed\n"
      + "    driver_name\n"
      + "    registration\n"
      + "    time\n"
      + "    heading\n"
      + "    ignition_state\n"
      + "    gps_sat\n"
      + "    gps_status\n"
      + "    mobile_phone\n"
      + "    address\n"
      + "    is_private\n"
      + "    privacy_flag_status\n"
      + "    short_address\n"
      + "  }\n"
      + "}";

  /**
   * A single shared anonymous instance, so every call to name() returns the same object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "vehicleSubscription";
    }
  };

  /**
   * The subscription declares no arguments, so the shared empty variables object is used and no
   * builder option changes it.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new mapper is made on each call; each one holds its own Change.Mapper.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // The raw and wrapped data types are both Data, so no conversion is needed.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.BufferedSource source, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // All parse overloads end here. The library parser reads the source and uses this operation's
    // mapper to build the Data inside the Response.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.ByteString byteString, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the real work.
    return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.BufferedSource source) throws java.io.IOException {
    // Uses the library's default scalar adapters when the caller gives none.
    return parse(source, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.ByteString byteString) throws java.io.IOException {
    return parse(byteString, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public okio.ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
    // Every composeRequestBody overload funnels into this call, which passes this operation and
    // the flags to the library composer.
    return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public okio.ByteString composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to automatic persisted queries off and the full query document included.
    return composeRequestBody(false, true, scalarTypeAdapters);
  }

  @Override
  public okio.ByteString composeRequestBody() {
    return composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The Builder constructor is package-private, so code outside this package obtains one here.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Has nothing to set, because the subscription takes no variables; build() returns a new
   * instance on each call.
   */
  public static final class Builder {
    Builder() {
    }

    public VehicleSubscription build() {
      return new VehicleSubscription();
    }
  }

  /**
   * Root of a response. It holds only the change object, which may be null because its field entry
   * is declared nullable and the constructor does not check it.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry, read and written at index 0 by the Mapper and the marshaller.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("change", "change", null, true, Collections.emptyList())
    };

    final Change change;

    /**
     * Lazily filled by toString; since change is final, a cached string never goes stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written; both are volatile, so a thread that sees true also sees
     * the stored hash. Two threads may both compute it, but they get the same value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(Change change) {
      this.change = change;
    }

    public Change change() {
      return change;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When change is null, a null marshaller is passed so the field is written as null
          // rather than as an object.
          writer.writeObject($responseFields[0], change != null ? change.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "change=" + change
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both changes are null or when the changes are equal
        // under Change.equals.
        return ((this.change == null) ? (that.change == null) : this.change.equals(that.change));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With change null, h = 1 * 1000003 ^ 0 = 1000003; otherwise the change's hash is XORed into
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (change == null) ? 0 : change.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds a Data from a reader positioned at the response's data object.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused for every change object it reads.
       */
      final Change.Mapper changeFieldMapper = new Change.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested ObjectReader lets the reader hand a sub-reader for the change object to the
        // Change mapper.
        final Change change = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Change>() {
          @Override
          public Change read(ResponseReader reader) {
            return changeFieldMapper.map(reader);
          }
        });
        return new Data(change);
      }
    }
  }

  /**
   * One update to a vehicle. Only __typename and service_id are required; every other field may be
   * null, matching the nullable flags in $responseFields.
   */
  public static class Change {
    /**
     * The array index is the contract: the marshaller and Mapper refer to entries by position (0
     * to 17), so reordering or inserting here without changing both shifts every later field.
     * Entry 1 is a custom ID type, and entry 16 is declared a plain string even though the Java
     * field is an enum.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("service_id", "service_id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("driver_id", "driver_id", null, true, Collections.emptyList()),
      ResponseField.forDouble("latitude", "latitude", null, true, Collections.emptyList()),
      ResponseField.forDouble("longitude", "longitude", null, true, Collections.emptyList()),
      ResponseField.forDouble("speed", "speed", null, true, Collections.emptyList()),
      ResponseField.forString("driver_name", "driver_name", null, true, Collections.emptyList()),
      ResponseField.forString("registration", "registration", null, true, Collections.emptyList()),
      ResponseField.forString("time", "time", null, true, Collections.emptyList()),
      ResponseField.forInt("heading", "heading", null, true, Collections.emptyList()),
      ResponseField.forString("ignition_state", "ignition_state", null, true, Collections.emptyList()),
      ResponseField.forInt("gps_sat", "gps_sat", null, true, Collections.emptyList()),
      ResponseField.forString("gps_status", "gps_status", null, true, Collections.emptyList()),
      ResponseField.forString("mobile_phone", "mobile_phone", null, true, Collections.emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.emptyList()),
      ResponseField.forBoolean("is_private", "is_private", null, true, Collections.emptyList()),
      ResponseField.forString("privacy_flag_status", "privacy_flag_status", null, true, Collections.emptyList()),
      ResponseField.forString("short_address", "short_address", null, true, Collections.emptyList())
    };

    final String __typename;

    final String service_id;

    final String driver_id;

    final Double latitude;

    final Double longitude;

    final Double speed;

    final String driver_name;

    final String registration;

    final String time;

    final Integer heading;

    final String ignition_state;

    final Integer gps_sat;

    final String gps_status;

    final String mobile_phone;

    final String address;

    final Boolean is_private;

    /**
     * Held as the PrivacyFlagStatus enum, while the wire form is a string; Mapper converts on the
     * way in and the marshaller writes rawValue() on the way out.
     */
    final PrivacyFlagStatus privacy_flag_status;

    final String short_address;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Change(String __typename, String service_id, String driver_id, Double latitude,
        Double longitude, Double speed, String driver_name, String registration, String time,
        Integer heading, String ignition_state, Integer gps_sat, String gps_status,
        String mobile_phone, String address, Boolean is_private, PrivacyFlagStatus privacy_flag_status,
        String short_address) {
      // These two checks make __typename and service_id non-null for every instance, which equals
      // and hashCode rely on when they call methods on them without null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.service_id = Utils.checkNotNull(service_id, "service_id == null");
      this.driver_id = driver_id;
      this.latitude = latitude;
      this.longitude = longitude;
      this.speed = speed;
      this.driver_name = driver_name;
      this.registration = registration;
      this.time = time;
      this.heading = heading;
      this.ignition_state = ignition_state;
      this.gps_sat = gps_sat;
      this.gps_status = gps_status;
      this.mobile_phone = mobile_phone;
      this.address = address;
      this.is_private = is_private;
      this.privacy_flag_status = privacy_flag_status;
      this.short_address = short_address;
    }

    public String __typename() {
      return this.__typename;
    }

    public String service_id() {
      return this.service_id;
    }

    public String driver_id() {
      return this.driver_id;
    }

    public Double latitude() {
      return this.latitude;
    }

    public Double longitude() {
      return this.longitude;
    }

    public Double speed() {
      return this.speed;
    }

    public String driver_name() {
      return this.driver_name;
    }

    public String registration() {
      return this.registration;
    }

    public String time() {
      return this.time;
    }

    public Integer heading() {
      return this.heading;
    }

    public String ignition_state() {
      return this.ignition_state;
    }

    public Integer gps_sat() {
      return this.gps_sat;
    }

    public String gps_status() {
      return this.gps_status;
    }

    public String mobile_phone() {
      return this.mobile_phone;
    }

    public String address() {
      return this.address;
    }

    public Boolean is_private() {
      return this.is_private;
    }

    public PrivacyFlagStatus privacy_flag_status() {
      return this.privacy_flag_status;
    }

    public String short_address() {
      return this.short_address;
    }

    /**
     * Writes all 18 fields in array order; each write uses the index that Mapper reads from, so a
     * round trip restores the same values.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because custom-scalar writes take a CustomTypeField, which
          // forCustomType produced for this entry.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], service_id);
          writer.writeString($responseFields[2], driver_id);
          writer.writeDouble($responseFields[3], latitude);
          writer.writeDouble($responseFields[4], longitude);
          writer.writeDouble($responseFields[5], speed);
          writer.writeString($responseFields[6], driver_name);
          writer.writeString($responseFields[7], registration);
          writer.writeString($responseFields[8], time);
          writer.writeInt($responseFields[9], heading);
          writer.writeString($responseFields[10], ignition_state);
          writer.writeInt($responseFields[11], gps_sat);
          writer.writeString($responseFields[12], gps_status);
          writer.writeString($responseFields[13], mobile_phone);
          writer.writeString($responseFields[14], address);
          writer.writeBoolean($responseFields[15], is_private);
          // A null enum is written as null; otherwise its raw string value is written, because the
          // field entry is a string.
          writer.writeString($responseFields[16], privacy_flag_status != null ? privacy_flag_status.rawValue() : null);
          writer.writeString($responseFields[17], short_address);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Change{"
          + "__typename=" + __typename + ", "
          + "service_id=" + service_id + ", "
          + "driver_id=" + driver_id + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude + ", "
          + "speed=" + speed + ", "
          + "driver_name=" + driver_name + ", "
          + "registration=" + registration + ", "
          + "time=" + time + ", "
          + "heading=" + heading + ", "
          + "ignition_state=" + ignition_state + ", "
          + "gps_sat=" + gps_sat + ", "
          + "gps_status=" + gps_status + ", "
          + "mobile_phone=" + mobile_phone + ", "
          + "address=" + address + ", "
          + "is_private=" + is_private + ", "
          + "privacy_flag_status=" + privacy_flag_status + ", "
          + "short_address=" + short_address
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Change) {
        Change that = (Change) o;
        // The first two comparisons call equals directly because the constructor rejects nulls
        // there; every other field counts as equal when both sides are null or when equals holds.
        return this.__typename.equals(that.__typename)
         && this.service_id.equals(that.service_id)
         && ((this.driver_id == null) ? (that.driver_id == null) : this.driver_id.equals(that.driver_id))
         && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
         && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude))
         && ((this.speed == null) ? (that.speed == null) : this.speed.equals(that.speed))
         && ((this.driver_name == null) ? (that.driver_name == null) : this.driver_name.equals(that.driver_name))
         && ((this.registration == null) ? (that.registration == null) : this.registration.equals(that.registration))
         && ((this.time == null) ? (that.time == null) : this.time.equals(that.time))
         && ((this.heading == null) ? (that.heading == null) : this.heading.equals(that.heading))
         && ((this.ignition_state == null) ? (that.ignition_state == null) : this.ignition_state.equals(that.ignition_state))
         && ((this.gps_sat == null) ? (that.gps_sat == null) : this.gps_sat.equals(that.gps_sat))
         && ((this.gps_status == null) ? (that.gps_status == null) : this.gps_status.equals(that.gps_status))
         && ((this.mobile_phone == null) ? (that.mobile_phone == null) : this.mobile_phone.equals(that.mobile_phone))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && ((this.is_private == null) ? (that.is_private == null) : this.is_private.equals(that.is_private))
         && ((this.privacy_flag_status == null) ? (that.privacy_flag_status == null) : this.privacy_flag_status.equals(that.privacy_flag_status))
         && ((this.short_address == null) ? (that.short_address == null) : this.short_address.equals(that.short_address));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data: start at 1 and, for each of the 18 fields in declaration order,
      // multiply by 1000003 and XOR in the field's hash, with 0 for a null. Int overflow simply
      // wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.service_id.hashCode();
        h *= 1000003;
        h ^= (driver_id == null) ? 0 : driver_id.hashCode();
        h *= 1000003;
        h ^= (latitude == null) ? 0 : latitude.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : longitude.hashCode();
        h *= 1000003;
        h ^= (speed == null) ? 0 : speed.hashCode();
        h *= 1000003;
        h ^= (driver_name == null) ? 0 : driver_name.hashCode();
        h *= 1000003;
        h ^= (registration == null) ? 0 : registration.hashCode();
        h *= 1000003;
        h ^= (time == null) ? 0 : time.hashCode();
        h *= 1000003;
        h ^= (heading == null) ? 0 : heading.hashCode();
        h *= 1000003;
        h ^= (ignition_state == null) ? 0 : ignition_state.hashCode();
        h *= 1000003;
        h ^= (gps_sat == null) ? 0 : gps_sat.hashCode();
        h *= 1000003;
        h ^= (gps_status == null) ? 0 : gps_status.hashCode();
        h *= 1000003;
        h ^= (mobile_phone == null) ? 0 : mobile_phone.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        h ^= (is_private == null) ? 0 : is_private.hashCode();
        h *= 1000003;
        h ^= (privacy_flag_status == null) ? 0 : privacy_flag_status.hashCode();
        h *= 1000003;
        h ^= (short_address == null) ? 0 : short_address.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Change> {
      @Override
      public Change map(ResponseReader reader) {
        // Reads happen in array order; a null for __typename or service_id makes the constructor
        // throw, via checkNotNull, rather than build a partial object.
        final String __typename = reader.readString($responseFields[0]);
        // Read through the custom-type path so that the scalar adapters given to parse decide how
        // the ID value becomes a String.
        final String service_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String driver_id = reader.readString($responseFields[2]);
        final Double latitude = reader.readDouble($responseFields[3]);
        final Double longitude = reader.readDouble($responseFields[4]);
        final Double speed = reader.readDouble($responseFields[5]);
        final String driver_name = reader.readString($responseFields[6]);
        final String registration = reader.readString($responseFields[7]);
        final String time = reader.readString($responseFields[8]);
        final Integer heading = reader.readInt($responseFields[9]);
        final String ignition_state = reader.readString($responseFields[10]);
        final Integer gps_sat = reader.readInt($responseFields[11]);
        final String gps_status = reader.readString($responseFields[12]);
        final String mobile_phone = reader.readString($responseFields[13]);
        final String address = reader.readString($responseFields[14]);
        final Boolean is_private = reader.readBoolean($responseFields[15]);
        // Read as a raw string first, because the field entry is a string; conversion to the enum
        // happens at construction.
        final String privacy_flag_status = reader.readString($responseFields[16]);
        final String short_address = reader.readString($responseFields[17]);
        // A missing privacy_flag_status stays null; a present one is converted by
        // PrivacyFlagStatus.safeValueOf before being stored.
        return new Change(__typename, service_id, driver_id, latitude, longitude, speed, driver_name,
            registration, time, heading, ignition_state, gps_sat, gps_status, mobile_phone, address,
            is_private, privacy_flag_status != null ? PrivacyFlagStatus.safeValueOf(privacy_flag_status) : null, short_address);
      }
    }
  }
}
