/*
 * Maps raw privacy flag status strings to enum constants, falling back to the unknown constant
 * instead of throwing.
 */
package type;

public enum PrivacyFlagStatus {
  OFF("OFF"),

  ACTIVE("ACTIVE"),

  SET("SET"),

  /**
   * Sent on the client if the returned value was unknown
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  PrivacyFlagStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static PrivacyFlagStatus safeValueOf(String rawValue) {
    for (PrivacyFlagStatus enumValue : PrivacyFlagStatus.values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    // Reached for null or any unmatched string, such as "off", since matching is exact and
    // case-sensitive.
    return $UNKNOWN;
  }
}
