/*
 * An immutable value form of KafkaSender that holds an encoding, a maximum message size, an
 * encoder, a topic and Kafka properties, and rejects nulls when it is built. Equality and hashing
 * use all five values, read through the accessors of any KafkaSender. A nested builder collects
 * the values, either empty or seeded from an existing sender by toBuilder. autoBuild checks that
 * every value is set before it calls the AutoValue_KafkaSender constructor.
 */
package zipkin2.reporter.kafka11;

import java.util.Properties;

import zipkin2.codec.Encoding;
import zipkin2.reporter.BytesMessageEncoder;

abstract class $AutoValue_KafkaSender extends KafkaSender {

  private final Encoding encoding;
  private final int messageMaxBytes;
  private final BytesMessageEncoder encoder;
  private final String topic;
  private final Properties properties;

  /**
   * Each reference argument that is null throws a NullPointerException naming that field.
   * messageMaxBytes is a primitive and is not checked, so any int, including zero or a negative
   * value, is stored as given.
   */
  $AutoValue_KafkaSender(
      Encoding encoding,
      int messageMaxBytes,
      BytesMessageEncoder encoder,
      String topic,
      Properties properties) {
    if (encoding == null) {
      throw new NullPointerException("Null encoding");
    }
    this.encoding = encoding;
    this.messageMaxBytes = messageMaxBytes;
    if (encoder == null) {
      throw new NullPointerException("Null encoder");
    }
    this.encoder = encoder;
    if (topic == null) {
      throw new NullPointerException("Null topic");
    }
    this.topic = topic;
    if (properties == null) {
      throw new NullPointerException("Null properties");
    }
    this.properties = properties;
  }

  @Override
  public Encoding encoding() {
    return encoding;
  }

  @Override
  public int messageMaxBytes() {
    return messageMaxBytes;
  }

  @Override
  BytesMessageEncoder encoder() {
    return encoder;
  }

  @Override
  String topic() {
    return topic;
  }

  @Override
  Properties properties() {
    return properties;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is instanceof KafkaSender, not the exact class, so any KafkaSender whose accessors
    // return equal values counts as equal. Its values are read through its accessors, not its
    // fields.
    if (o instanceof KafkaSender) {
      KafkaSender that = (KafkaSender) o;
      return (this.encoding.equals(that.encoding()))
          && (this.messageMaxBytes == that.messageMaxBytes())
          && (this.encoder.equals(that.encoder()))
          && (this.topic.equals(that.topic()))
          && (this.properties.equals(that.properties()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field's hash, in declaration
    // order, and int overflow wraps silently. For example, after the first two steps h is 1000003
    // XOR encoding.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.encoding.hashCode();
    h *= 1000003;
    h ^= this.messageMaxBytes;
    h *= 1000003;
    h ^= this.encoder.hashCode();
    h *= 1000003;
    h ^= this.topic.hashCode();
    h *= 1000003;
    h ^= this.properties.hashCode();
    return h;
  }

  @Override
  public KafkaSender.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends KafkaSender.Builder {
    private Encoding encoding;
    /**
     * The field is boxed so that autoBuild can tell an unset value (null) from a set one. A
     * primitive int would default to 0.
     */
    private Integer messageMaxBytes;
    private BytesMessageEncoder encoder;
    private String topic;
    private Properties properties;
    Builder() {
    }
    private Builder(KafkaSender source) {
      this.encoding = source.encoding();
      this.messageMaxBytes = source.messageMaxBytes();
      this.encoder = source.encoder();
      this.topic = source.topic();
      this.properties = source.properties();
    }
    @Override
    public KafkaSender.Builder encoding(Encoding encoding) {
      if (encoding == null) {
        throw new NullPointerException("Null encoding");
      }
      this.encoding = encoding;
      return this;
    }
    @Override
    Encoding encoding() {
      if (encoding == null) {
        throw new IllegalStateException("Property \"encoding\" has not been set");
      }
      return encoding;
    }
    @Override
    public KafkaSender.Builder messageMaxBytes(int messageMaxBytes) {
      this.messageMaxBytes = messageMaxBytes;
      return this;
    }
    @Override
    KafkaSender.Builder encoder(BytesMessageEncoder encoder) {
      if (encoder == null) {
        throw new NullPointerException("Null encoder");
      }
      this.encoder = encoder;
      return this;
    }
    @Override
    public KafkaSender.Builder topic(String topic) {
      if (topic == null) {
        throw new NullPointerException("Null topic");
      }
      this.topic = topic;
      return this;
    }
    @Override
    KafkaSender.Builder properties(Properties properties) {
      if (properties == null) {
        throw new NullPointerException("Null properties");
      }
      this.properties = properties;
      return this;
    }
    @Override
    Properties properties() {
      if (properties == null) {
        throw new IllegalStateException("Property \"properties\" has not been set");
      }
      return properties;
    }
    @Override
    public KafkaSender autoBuild() {
      // The name of each unset property is added with a leading space, so all missing properties
      // are reported in one exception. For example, if topic and properties are unset, the message
      // is "Missing required properties: topic properties".
      String missing = "";
      if (encoding == null) {
        missing += " encoding";
      }
      if (messageMaxBytes == null) {
        missing += " messageMaxBytes";
      }
      if (encoder == null) {
        missing += " encoder";
      }
      if (topic == null) {
        missing += " topic";
      }
      if (properties == null) {
        missing += " properties";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // messageMaxBytes is unboxed here. The null check above means the unboxing cannot throw.
      return new AutoValue_KafkaSender(
          this.encoding,
          this.messageMaxBytes,
          this.encoder,
          this.topic,
          this.properties);
    }
  }

}
