/*
 * Builds a GraphQL query with no variables on the getLatestMessagesForUser field, and turns the
 * JSON reply into immutable Java objects for each returned entry and its groups. A request body
 * comes from composeRequestBody, which hands the query to Apollo's OperationRequestBodyComposer. A
 * reply goes through parse, where SimpleOperationResponseParser runs Data.Mapper; that mapper
 * calls GetLatestMessagesForUser.Mapper for each list item, which calls Group.Mapper for each
 * group. Each value class has a static $responseFields table whose index order its Mapper and its
 * marshaller share. Value objects cache toString and hashCode on first use.
 */
package com.ixlavio.kinesisdriver;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.List;

import type.CustomType;
import type.PrivacyFlagStatus;

/**
 * Data is both the parsed type and the wrapped type, so wrapData has no conversion to do, and the
 * query declares no variables.
 */
public final class VehiclesQuery implements Query<VehiclesQuery.Data, VehiclesQuery.Data, Operation.Variables> {
    /**
     * Fixed identifier returned by operationId(); the request body composer is given it alongside
     * the query text, so it must stay paired with QUERY_DOCUMENT if either changes.
     */
    public static final String OPERATION_ID = "351d00af9ccaa63afb74a05bd812d508ca7629a4341844e6a633ef6c9b50fe50";

    /**
     * Full query text sent when composeRequestBody includes the document; the selected fields and
     * their order match GetLatestMessagesForUser.$responseFields and Group.$responseFields.
     */
    public static final String QUERY_DOCUMENT = "query vehicles {\n" +
            "  getLatestMessagesForUser {\n" +
            "    __typename\n" +
            "    service_id\n" +
            "    driver_id\n" +
            "    latitude\n" +
            "    longitude\n" +
            "    speed\n" +
            "    driver_name\n" +
            "    registration\n" +
            "    time\n" +
            "    heading\n" +
            "    ignition_state\n" +
            "    gps_sat\n" +
            "    gps_status\n" +
            "    mobile_phone\n" +
            "    address\n" +
            "    short_address\n" +
            "    checked\n" +
            "    is_private\n" +
            "    privacy_flag_status\n" +
            "    groups {\n" +
            "      __typename\n" +
            "      id\n" +
            "      color\n" +
            "      name\n" +
            "    }\n" +
            "  }\n" +
            "}";

    /**
     * Shared single instance whose name matches the operation name declared at the top of
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "vehicles";
        }
    };

    /**
     * Shared empty variables object, because QUERY_DOCUMENT declares no arguments.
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
        // A new mapper per call; the mappers hold no per-read state beyond their child mappers, so
        // the result does not depend on earlier parses.
        return new Data.Mapper();
    }

    @Override
    public Data wrapData(Data data) {
        // Identity: the reply's Data is already the value callers receive.
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public com.apollographql.apollo.api.Response<Data> parse(okio.BufferedSource source, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
        // Reads the JSON reply from the source and maps its data through responseFieldMapper(),
        // using the given adapters for custom scalars such as the ID fields.
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response<Data> parse(okio.ByteString byteString, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
        // Wraps the bytes in a new okio Buffer so the BufferedSource overload does the parsing.
        return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response<Data> parse(okio.BufferedSource source) throws java.io.IOException {
        // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
        return parse(source, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public com.apollographql.apollo.api.Response<Data> parse(okio.ByteString byteString) throws java.io.IOException {
        return parse(byteString, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public okio.ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
        // autoPersistQueries and withQueryDocument are passed straight to the composer, which
        // decides from them what goes into the body next to the operation id.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public okio.ByteString composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters scalarTypeAdapters) {
        // Defaults to the non-persisted form with the full query text included.
        return composeRequestBody(false, true, scalarTypeAdapters);
    }

    @Override
    public okio.ByteString composeRequestBody() {
        // Shortest form: default scalar adapters, no auto-persist, query text included.
        return composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT);
    }

    /**
     * The Builder constructor is package-private, so code outside this package gets instances
     * through this method.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        Builder() {
        }

        /**
         * The query carries no state, so each call returns an equivalent new instance.
         */
        public VehiclesQuery build() {
            return new VehiclesQuery();
        }
    }

    /**
     * Root of a parsed reply, holding only the getLatestMessagesForUser list, which may be null
     * since its field is marked optional.
     */
    public static class Data implements Operation.Data {
        /**
         * Single entry; index 0 is used by both the marshaller and the Mapper, so they must agree
         * on it.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("getLatestMessagesForUser", "getLatestMessagesForUser", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final List<GetLatestMessagesForUser> getLatestMessagesForUser;

        /**
         * Lazily built string cache; volatile so a value one thread builds is seen by others, and
         * a race only builds the same string twice.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * Separate flag rather than testing $hashCode for zero, so a hash that happens to be 0 is
         * still cached and not recomputed.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(List<GetLatestMessagesForUser> getLatestMessagesForUser) {
            this.getLatestMessagesForUser = getLatestMessagesForUser;
        }

        public List<GetLatestMessagesForUser> getLatestMessagesForUser() {
            return this.getLatestMessagesForUser;
        }

        /**
         * Each call returns a new marshaller that writes the list back out, delegating each item
         * to its own marshaller; every element must be non-null for the loop to run.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeList($responseFields[0], getLatestMessagesForUser, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // Unchecked cast: items is the list passed to writeList just above, so
                            // its elements are GetLatestMessagesForUser.
                            for (GetLatestMessagesForUser $item : (List<GetLatestMessagesForUser>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // Computed once; later changes to the list's contents are not reflected, so the list
            // should be treated as fixed after construction.
            if ($toString == null) {
                $toString = "Data{"
                        + "getLatestMessagesForUser=" + getLatestMessagesForUser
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
                // Lists compare element by element through their equals, which reaches
                // GetLatestMessagesForUser.equals; two null lists count as equal.
                return ((this.getLatestMessagesForUser == null) ? (that.getLatestMessagesForUser == null) : this.getLatestMessagesForUser.equals(that.getLatestMessagesForUser));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same multiply-then-xor scheme as the other value classes, with int overflow wrapping
            // silently. Example: a null list gives 1 * 1000003 = 1000003, and an empty list, whose
            // List hash is 1, gives 1000003 ^ 1 = 1000002.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (getLatestMessagesForUser == null) ? 0 : getLatestMessagesForUser.hashCode();
                $hashCode = h;
                // Flag is set after $hashCode is stored, so a thread that sees the flag true also
                // reads the stored hash.
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Turns the reply's root object into Data by reading the list and handing each element
         * object to the item mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One item mapper is reused for every element; it keeps no state between calls.
             */
            final GetLatestMessagesForUser.Mapper getLatestMessagesForUserFieldMapper = new GetLatestMessagesForUser.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Each list element is read as a nested object and passed to the reused item
                // mapper, so the list keeps the reply's order.
                final List<GetLatestMessagesForUser> getLatestMessagesForUser = reader.readList($responseFields[0], new ResponseReader.ListReader<GetLatestMessagesForUser>() {
                    @Override
                    public GetLatestMessagesForUser read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<GetLatestMessagesForUser>() {
                            @Override
                            public GetLatestMessagesForUser read(ResponseReader reader) {
                                return getLatestMessagesForUserFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Data(getLatestMessagesForUser);
            }
        }
    }

    /**
     * One entry of the getLatestMessagesForUser list: position, movement, driver, vehicle, GPS,
     * address and privacy values, plus the groups it belongs to.
     */
    public static class GetLatestMessagesForUser {
        /**
         * Twenty entries, indices 0 to 19, in QUERY_DOCUMENT order; the marshaller and Mapper
         * address them by position, so inserting or reordering an entry means updating both. Only
         * __typename and service_id are marked non-optional.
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
                ResponseField.forString("short_address", "short_address", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forBoolean("checked", "checked", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forBoolean("is_private", "is_private", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("privacy_flag_status", "privacy_flag_status", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forList("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        /**
         * Read through the ID custom scalar type but held as a String.
         */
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

        final String short_address;

        final Boolean checked;

        final Boolean is_private;

        /**
         * Held as the enum type; the Mapper converts the reply's raw string and the marshaller
         * writes rawValue() back.
         */
        final PrivacyFlagStatus privacy_flag_status;

        /**
         * May be null when the reply omits or nulls the field, which is distinct from an empty
         * list.
         */
        final List<Group> groups;

        /**
         * Same lazy caches as in Data: the string is built once, and the separate flag lets a zero
         * hash be cached.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Rejects a null __typename or service_id, the two non-optional fields, so equals and
         * hashCode can call them without null checks; every other argument may be null.
         */
        public GetLatestMessagesForUser(String __typename, String service_id, String driver_id, Double latitude, Double longitude, Double speed, String driver_name, String registration, String time, Integer heading, String ignition_state, Integer gps_sat, String gps_status, String mobile_phone, String address, String short_address, Boolean checked, Boolean is_private, PrivacyFlagStatus privacy_flag_status, List<Group> groups) {
            // Throws with the given message when the reply lacks the field, which is how the
            // Mapper surfaces a missing required value.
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
            this.short_address = short_address;
            this.checked = checked;
            this.is_private = is_private;
            this.privacy_flag_status = privacy_flag_status;
            this.groups = groups;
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

        /**
         * Current latitude of the device
         */
        public Double latitude() {
            return this.latitude;
        }

        /**
         * Current longitude of the device
         */
        public Double longitude() {
            return this.longitude;
        }

        public Double speed() {
            return this.speed;
        }

        public String driver_name() {
            return this.driver_name;
        }

        /**
         * Current vehicle registration
         */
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

        public String short_address() {
            return this.short_address;
        }

        public Boolean checked() {
            return this.checked;
        }

        public Boolean is_private() {
            return this.is_private;
        }

        public PrivacyFlagStatus privacy_flag_status() {
            return this.privacy_flag_status;
        }

        public List<Group> groups() {
            return this.groups;
        }

        /**
         * Writes every field in $responseFields order with the writer method matching its type;
         * nulls in optional fields pass straight to the writer.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The cast is needed because the table is typed as ResponseField while
                    // writeCustom requires the custom-type subclass built at index 1.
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
                    writer.writeString($responseFields[15], short_address);
                    writer.writeBoolean($responseFields[16], checked);
                    writer.writeBoolean($responseFields[17], is_private);
                    // Enum goes out as its raw string, and null stays null rather than calling
                    // rawValue() on nothing.
                    writer.writeString($responseFields[18], privacy_flag_status != null ? privacy_flag_status.rawValue() : null);
                    // Each group is written as a nested object through its own marshaller, so
                    // group elements must be non-null.
                    writer.writeList($responseFields[19], groups, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Group $item : (List<Group>) items) {
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // Built once from all twenty fields; nested groups print through Group.toString, which
            // is cached too.
            if ($toString == null) {
                $toString = "GetLatestMessagesForUser{"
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
                        + "short_address=" + short_address + ", "
                        + "checked=" + checked + ", "
                        + "is_private=" + is_private + ", "
                        + "privacy_flag_status=" + privacy_flag_status + ", "
                        + "groups=" + groups
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetLatestMessagesForUser) {
                GetLatestMessagesForUser that = (GetLatestMessagesForUser) o;
                // The two required fields are compared directly, and each optional field counts as
                // equal when both sides are null or both are equal by value.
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
                        && ((this.short_address == null) ? (that.short_address == null) : this.short_address.equals(that.short_address))
                        && ((this.checked == null) ? (that.checked == null) : this.checked.equals(that.checked))
                        && ((this.is_private == null) ? (that.is_private == null) : this.is_private.equals(that.is_private))
                        && ((this.privacy_flag_status == null) ? (that.privacy_flag_status == null) : this.privacy_flag_status.equals(that.privacy_flag_status))
                        && ((this.groups == null) ? (that.groups == null) : this.groups.equals(that.groups));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds every field in declaration order: multiply by 1000003, then xor the field's
            // hash, with null adding 0. Example: if every optional field is null, each of the last
            // eighteen steps only multiplies.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // No null check is needed here because the constructor rejects a null __typename
                // or service_id.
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
                h ^= (short_address == null) ? 0 : short_address.hashCode();
                h *= 1000003;
                h ^= (checked == null) ? 0 : checked.hashCode();
                h *= 1000003;
                h ^= (is_private == null) ? 0 : is_private.hashCode();
                h *= 1000003;
                h ^= (privacy_flag_status == null) ? 0 : privacy_flag_status.hashCode();
                h *= 1000003;
                h ^= (groups == null) ? 0 : groups.hashCode();
                // Store the hash before raising the flag, so a reader that sees the flag never
                // gets an unset hash.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads one list element from the reply into a GetLatestMessagesForUser, field by field in
         * $responseFields order.
         */
        public static final class Mapper implements ResponseFieldMapper<GetLatestMessagesForUser> {
            /**
             * Reused for every group of every element; Group.Mapper has no fields, so sharing it
             * is harmless.
             */
            final Group.Mapper groupFieldMapper = new Group.Mapper();

            @Override
            public GetLatestMessagesForUser map(ResponseReader reader) {
                // A missing __typename comes back here as null and is then rejected by the
                // constructor.
                final String __typename = reader.readString($responseFields[0]);
                // Read through the custom-type path with the scalar adapters given to parse, then
                // held as a String.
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
                final String short_address = reader.readString($responseFields[15]);
                final Boolean checked = reader.readBoolean($responseFields[16]);
                final Boolean is_private = reader.readBoolean($responseFields[17]);
                // Read as a plain string first; it is converted to the enum only when the
                // constructor is called below.
                final String privacy_flag_status = reader.readString($responseFields[18]);
                // Nested group objects go to the shared groupFieldMapper in reply order.
                final List<Group> groups = reader.readList($responseFields[19], new ResponseReader.ListReader<Group>() {
                    @Override
                    public Group read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Group>() {
                            @Override
                            public Group read(ResponseReader reader) {
                                return groupFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Converts the privacy flag string with PrivacyFlagStatus.safeValueOf only when it
                // is present, so a null stays null.
                return new GetLatestMessagesForUser(__typename, service_id, driver_id, latitude, longitude, speed, driver_name, registration, time, heading, ignition_state, gps_sat, gps_status, mobile_phone, address, short_address, checked, is_private, privacy_flag_status != null ? PrivacyFlagStatus.safeValueOf(privacy_flag_status) : null, groups);
            }
        }
    }

    /**
     * One group attached to a list element, with a required id and an optional color and name.
     */
    public static class Group {
        /**
         * Four entries, indices 0 to 3, in the order of the groups selection in QUERY_DOCUMENT;
         * only __typename and id are non-optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("color", "color", null, true, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String id;

        final String color;

        final String name;

        /**
         * Lazy caches on the same pattern as the other value classes.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Rejects a null __typename or id, so equals and hashCode use them without null checks;
         * color and name may be null.
         */
        public Group(String __typename, String id, String color, String name) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.color = color;
            this.name = name;
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public String color() {
            return this.color;
        }

        public String name() {
            return this.name;
        }

        /**
         * Writes the four fields in table order; the id goes through writeCustom because index 1
         * is the custom-type field.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                    writer.writeString($responseFields[2], color);
                    writer.writeString($responseFields[3], name);
                }
            };
        }

        @Override
        public String toString() {
            // Built on first call and reused afterwards; all four fields are final Strings, so the
            // cached text cannot go stale.
            if ($toString == null) {
                $toString = "Group{"
                        + "__typename=" + __typename + ", "
                        + "id=" + id + ", "
                        + "color=" + color + ", "
                        + "name=" + name
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Group) {
                Group that = (Group) o;
                // Required fields are compared directly, and optional fields match when both are
                // null or both are equal.
                return this.__typename.equals(that.__typename)
                        && this.id.equals(that.id)
                        && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
                        && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same fold as the other classes over four fields; with color and name null, the last
            // two steps only multiply by 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= id.hashCode();
                h *= 1000003;
                h ^= (color == null) ? 0 : color.hashCode();
                h *= 1000003;
                h ^= (name == null) ? 0 : name.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads one group object in $responseFields order, and keeps no state between calls.
         */
        public static final class Mapper implements ResponseFieldMapper<Group> {
            @Override
            public Group map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Custom-scalar read for the ID, held as a String; null here fails in the
                // constructor.
                final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String color = reader.readString($responseFields[2]);
                final String name = reader.readString($responseFields[3]);
                return new Group(__typename, id, color, name);
            }
        }
    }
}
