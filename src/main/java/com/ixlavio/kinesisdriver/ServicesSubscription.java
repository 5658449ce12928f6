/*
 * Defines a GraphQL subscription, built on Apollo's Java API, that takes a list of service IDs and
 * turns each pushed result into an immutable Services record of position, speed, heading, GPS,
 * driver and address fields. A caller creates it through the constructor or the Builder, and both
 * wrap the IDs in Variables. When composeRequestBody asks Apollo's composer for a request body,
 * Variables' marshaller writes the IDs into it. On the way back, parse gives the payload to
 * Apollo's response parser, which builds Data through Data.Mapper, and Data.Mapper calls
 * Services.Mapper for the nested object. In each record class the mapper, the marshaller and the
 * static $responseFields table address fields by the same indexes, so those three must stay
 * aligned.
 */
package com.ixlavio.kinesisdriver;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.PrivacyFlagStatus;

/**
 * Data is both the raw and the wrapped result type, so wrapData has nothing to convert. An
 * instance holds only its Variables and does not change after construction.
 */
@SuppressWarnings("all")
public final class ServicesSubscription
    implements Subscription<ServicesSubscription.Data, ServicesSubscription.Data, ServicesSubscription.Variables> {
  /**
   * Returned unchanged by operationId(). Nothing in this class derives it from QUERY_DOCUMENT, so
   * the two are kept in step by hand.
   */
  public static final String OPERATION_ID = "96b998b12f8adb53d4cbba68b9389911b0260b33d5468053fd3dc65695fbacac";

  /**
   * The selection here must match Services.$responseFields field for field. The mapper reads only
   * by the names in that table, so a field added here without an entry there is never read into
   * Services.
   */
  public static final String QUERY_DOCUMENT = "subscription services($serviceIds: [ID]!) {\n"
      + "  services(serviceIds: $serviceIds) {\n"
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
      + "    privacy_flag_status\n"
      + "    is_private\n"
      + "    short_address\n"
      + "  }\n"
      + "}";

  /**
   * Anonymous one-method OperationName whose string matches the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "services";
    }
  };

  private final ServicesSubscription.Variables variables;

  /**
   * Rejects a null list before building Variables. The list reference is stored as given, so later
   * changes the caller makes to it show up in variables() and in any request body composed
   * afterwards.
   */
  public ServicesSubscription(@NotNull List<String> serviceIds) {
    Utils.checkNotNull(serviceIds, "serviceIds == null");
    variables = new ServicesSubscription.Variables(serviceIds);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ServicesSubscription.Data wrapData(ServicesSubscription.Data data) {
    return data;
  }

  @Override
  public ServicesSubscription.Variables variables() {
    // Returns the single Variables instance built in the constructor.
    return variables;
  }

  @Override
  public ResponseFieldMapper<ServicesSubscription.Data> responseFieldMapper() {
    // Gives a new Data.Mapper on each call, and each one carries its own nested Services.Mapper.
    return new ServicesSubscription.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.BufferedSource source, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // All four parse overloads end here. The shared Apollo parser reads the JSON from source and
    // is given this operation so it can build Data with responseFieldMapper().
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.ByteString byteString, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Wraps the bytes in a fresh okio Buffer so they can be read as a BufferedSource, then defers
    // to the source overload.
    return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.BufferedSource source) throws java.io.IOException {
    // Uses Apollo's default scalar adapters. Callers with custom scalar mappings must use the
    // two-argument overloads.
    return parse(source, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public com.apollographql.apollo.api.Response<Data> parse(okio.ByteString byteString) throws java.io.IOException {
    return parse(byteString, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public okio.ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
    // Apollo's composer serializes the variables through Variables.marshaller(), so the IDs are
    // read from the list at this point.
    return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public okio.ByteString composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persisted queries, with the full query document included.
    return composeRequestBody(false, true, scalarTypeAdapters);
  }

  @Override
  public okio.ByteString composeRequestBody() {
    // Chains down to composeRequestBody(false, true, DEFAULT).
    return composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    // The Builder is an alternative to the constructor, and both paths end in the same null check.
    return new Builder();
  }

  /**
   * Carries the one serviceIds argument in two forms: valueMap for map-based consumers and
   * marshaller() for streaming into the request body. Both refer to the same list.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, and transient so that Java serialization skips it. valueMap() exposes it
     * only through a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final @NotNull List<String> serviceIds;

    /**
     * Package-private, so code outside the package gets instances only through
     * ServicesSubscription.
     */
    Variables(@NotNull List<String> serviceIds) {
      this.serviceIds = serviceIds;
      this.valueMap.put("serviceIds", serviceIds);
    }

    public @NotNull List<String> serviceIds() {
      return serviceIds;
    }

    @Override public Map<String, Object> valueMap() {
      // Put and remove through this view throw UnsupportedOperationException, but the view still
      // reflects the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public InputFieldMarshaller marshaller() {
      // Each call returns a new marshaller that reads serviceIds when marshal runs, not when the
      // marshaller is created.
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeList("serviceIds", new InputFieldWriter.ListWriter() {
            @Override public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // An empty list writes no items. Each id goes through the ID custom scalar rather
              // than as a plain string, so the scalar adapters decide how it is encoded.
              for (String $item : ServicesSubscription.Variables.this.serviceIds) {
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          });
        }
      };
    }
  }

  /**
   * Record for one pushed update. Only __typename and service_id are required; every other field
   * may be null.
   */
  public static class Services {
    /**
     * The order here is the contract for marshaller() and Mapper.map(), which address fields by
     * index. Index 1 is the ID custom-type field and index 15 carries privacy_flag_status as a
     * plain string. Inserting a field shifts every later index in both methods.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("service_id", "service_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("driver_id", "driver_id", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forDouble("latitude", "latitude", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forDouble("longitude", "longitude", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forDouble("speed", "speed", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("driver_name", "driver_name", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("registration", "registration", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("time", "time", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("heading", "heading", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("ignition_state", "ignition_state", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("gps_sat", "gps_sat", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("gps_status", "gps_status", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("mobile_phone", "mobile_phone", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("privacy_flag_status", "privacy_flag_status", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("is_private", "is_private", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("short_address", "short_address", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Together with $hashCodeMemoized this caches hashCode(). Both are volatile, so a thread that
     * sees the flag set also sees the stored hash.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Cached toString() text, built on first call. All fields are final, so the cached text never
     * goes stale.
     */
    private transient volatile String $toString;

    final @NotNull String __typename;

    final @NotNull String service_id;

    final @Nullable String driver_id;

    final @Nullable Double latitude;

    final @Nullable Double longitude;

    final @Nullable Double speed;

    final @Nullable String driver_name;

    final @Nullable String registration;

    final @Nullable String time;

    final @Nullable Integer heading;

    final @Nullable String ignition_state;

    final @Nullable Integer gps_sat;

    final @Nullable String gps_status;

    final @Nullable String mobile_phone;

    final @Nullable String address;

    final @Nullable PrivacyFlagStatus privacy_flag_status;

    final @Nullable Boolean is_private;

    final @Nullable String short_address;

    public Services(@NotNull String __typename, @NotNull String service_id,
        @Nullable String driver_id, @Nullable Double latitude, @Nullable Double longitude,
        @Nullable Double speed, @Nullable String driver_name, @Nullable String registration,
        @Nullable String time, @Nullable Integer heading, @Nullable String ignition_state,
        @Nullable Integer gps_sat, @Nullable String gps_status, @Nullable String mobile_phone,
        @Nullable String address, @Nullable PrivacyFlagStatus privacy_flag_status,
        @Nullable Boolean is_private, @Nullable String short_address) {
      // Only these two fields are validated. If the reader returns null for either of them,
      // construction fails, and Mapper.map fails with it.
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
      // Holds the enum that Mapper.map has already converted; the marshaller turns it back into
      // its raw string.
      this.privacy_flag_status = privacy_flag_status;
      this.is_private = is_private;
      this.short_address = short_address;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String service_id() {
      return this.service_id;
    }

    public @Nullable String driver_id() {
      return this.driver_id;
    }

    public @Nullable Double latitude() {
      return this.latitude;
    }

    public @Nullable Double longitude() {
      return this.longitude;
    }

    public @Nullable Double speed() {
      return this.speed;
    }

    public @Nullable String driver_name() {
      return this.driver_name;
    }

    public @Nullable String registration() {
      return this.registration;
    }

    public @Nullable String time() {
      return this.time;
    }

    public @Nullable Integer heading() {
      return this.heading;
    }

    public @Nullable String ignition_state() {
      return this.ignition_state;
    }

    public @Nullable Integer gps_sat() {
      return this.gps_sat;
    }

    public @Nullable String gps_status() {
      return this.gps_status;
    }

    public @Nullable String mobile_phone() {
      return this.mobile_phone;
    }

    public @Nullable String address() {
      return this.address;
    }

    public @Nullable PrivacyFlagStatus privacy_flag_status() {
      return this.privacy_flag_status;
    }

    public @Nullable Boolean is_private() {
      return this.is_private;
    }

    public @Nullable String short_address() {
      return this.short_address;
    }

    /**
     * Writes every field through its entry in $responseFields, using the same indexes that
     * Mapper.map reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField. It holds because entry
          // 1 was made with forCustomType.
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
          // The enum is written as its raw string to match the forString entry, and a null stays
          // null rather than being dereferenced.
          writer.writeString($responseFields[15], privacy_flag_status != null ? privacy_flag_status.rawValue() : null);
          writer.writeBoolean($responseFields[16], is_private);
          writer.writeString($responseFields[17], short_address);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string, but they produce the same text, so whichever write
      // lands is correct.
      if ($toString == null) {
        $toString = "Services{"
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
          + "privacy_flag_status=" + privacy_flag_status + ", "
          + "is_private=" + is_private + ", "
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
      if (o instanceof Services) {
        Services that = (Services) o;
        // The required fields are compared directly because the constructor guarantees they are
        // non-null. Double.equals compares bit patterns, so NaN equals NaN, while 0.0 and -0.0 are
        // unequal.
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
         && ((this.privacy_flag_status == null) ? (that.privacy_flag_status == null) : this.privacy_flag_status.equals(that.privacy_flag_status))
         && ((this.is_private == null) ? (that.is_private == null) : this.is_private.equals(that.is_private))
         && ((this.short_address == null) ? (that.short_address == null) : this.short_address.equals(that.short_address));
      }
      // Any object that is not a Services, null included, is unequal.
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at h = 1 and becomes 1000003 after the first multiply, before __typename
      // is mixed in; overflow in later multiplies wraps silently in int arithmetic. A null field
      // still costs a multiply and XORs in 0, so the same value in a different field gives a
      // different hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= service_id.hashCode();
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
        h ^= (privacy_flag_status == null) ? 0 : privacy_flag_status.hashCode();
        h *= 1000003;
        h ^= (is_private == null) ? 0 : is_private.hashCode();
        h *= 1000003;
        h ^= (short_address == null) ? 0 : short_address.hashCode();
        // Stored before the flag, so any reader that sees the flag true reads a finished hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Services> {
      @Override
      public Services map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast assumes the ID scalar adapter yields a String for this field.
        final String service_id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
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
        // Read as a raw string and converted only when non-null, with the conversion left to
        // PrivacyFlagStatus.safeValueOf.
        final String privacy_flag_status = reader.readString($responseFields[15]);
        final Boolean is_private = reader.readBoolean($responseFields[16]);
        final String short_address = reader.readString($responseFields[17]);
        return new Services(__typename, service_id, driver_id, latitude, longitude, speed, driver_name, registration, time, heading, ignition_state, gps_sat, gps_status, mobile_phone, address, privacy_flag_status != null ? PrivacyFlagStatus.safeValueOf(privacy_flag_status) : null, is_private, short_address);
      }
    }
  }

  /**
   * Root of the subscription result, holding one nullable services object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's serviceIds argument to the operation variable of the same
     * name rather than to a literal value. The true marks the object as nullable.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("services", "services", new UnmodifiableMapBuilder<String, Object>(1)
          .put("serviceIds", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "serviceIds")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    final @Nullable Services services;

    public Data(@Nullable Services services) {
      this.services = services;
    }

    public @Nullable Services services() {
      return this.services;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null services writes a null object instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], services != null ? services.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "services=" + services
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
        // Two Data objects whose services are both null are equal.
        return this.services == null ? that.services == null : this.services.equals(that.services);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With services null the hash reduces to h = 1 * 1000003 ^ 0, so every such Data hashes to
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (services == null) ? 0 : services.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Reused for each read. Services.Mapper has no fields, so sharing it carries no state
       * between reads.
       */
      final Services.Mapper servicesFieldMapper = new Services.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader hands the nested object's own reader to read(), so servicesFieldMapper sees
        // that object's fields and not the root's.
        final Services services = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Services>() {
          @Override
          public Services read(ResponseReader reader) {
            return servicesFieldMapper.map(reader);
          }
        });
        // Built even when services is null, so an absent object yields a Data with a null field.
        return new Data(services);
      }
    }
  }

  /**
   * serviceIds starts null, and build() rejects it if serviceIds(...) was never called or was
   * given null.
   */
  public static final class Builder {
    private @NotNull List<String> serviceIds;

    Builder() {
    }

    public Builder serviceIds(@NotNull List<String> serviceIds) {
      // The last call wins, and no check happens until build().
      this.serviceIds = serviceIds;
      return this;
    }

    public ServicesSubscription build() {
      // The list is checked here and again in the constructor, so either path stops a null list
      // before it reaches Variables.
      Utils.checkNotNull(serviceIds, "serviceIds == null");
      return new ServicesSubscription(serviceIds);
    }
  }
}
