package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The schema's custom scalars, as the Apollo code generator writes them.
 */
public enum CustomType implements ScalarType {
    /**
     * ID scalars map to java.lang.String in generated code.
     */
    ID {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public String className() {
            return "java.lang.String";
        }
    }
}
