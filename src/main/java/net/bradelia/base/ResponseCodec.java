package net.bradelia.base;

/**
 * What the zp-encoding, zp-encrypting and zp-compressing reply headers say was applied to a
 * body; ApiDecodeInterceptor hands it to Signer. Header values are the type names, in any case
 * (e.g. "none", "base64").
 */
public class ResponseCodec {

    private ResponseCodec() {
    }

    public enum EncodingType {
        NONE, BASE64;

        /** The type a header value names, or null for an unknown value. */
        public static EncodingType parse(String value) {
            return parseEnum(EncodingType.class, value);
        }
    }

    public enum EncryptingType {
        NONE, ENCRYPTED;

        public static EncryptingType parse(String value) {
            return parseEnum(EncryptingType.class, value);
        }
    }

    public enum CompressingType {
        NONE, GZIP;

        public static CompressingType parse(String value) {
            return parseEnum(CompressingType.class, value);
        }
    }

    /** The three parts of one reply; invalid when a header named an unknown type. */
    public static class DecodeSpec {
        public EncodingType encoding;
        public EncryptingType encrypting;
        public CompressingType compressing;

        public boolean isInvalid() {
            return encoding == null || encrypting == null || compressing == null;
        }

        @Override
        public String toString() {
            return "encoding=" + encoding + ", encrypting=" + encrypting + ", compressing=" + compressing;
        }
    }

    private static <E extends Enum<E>> E parseEnum(Class<E> type, String value) {
        if (value == null) {
            return null;
        }
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value.trim())) {
                return constant;
            }
        }
        return null;
    }
}
