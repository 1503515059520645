package zipkin2.reporter.kafka11;

import java.util.Properties;

import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import zipkin2.codec.Encoding;
import zipkin2.reporter.BytesMessageEncoder;

/** Sends lists of encoded spans to a Kafka topic. */
public abstract class KafkaSender {

  public static Builder newBuilder() {
    Properties properties = new Properties();
    properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class.getName());
    properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class.getName());
    return new $AutoValue_KafkaSender.Builder()
        .encoding(Encoding.JSON)
        .messageMaxBytes(1000000)
        .properties(properties);
  }

  public abstract Encoding encoding();

  public abstract int messageMaxBytes();

  abstract BytesMessageEncoder encoder();

  abstract String topic();

  abstract Properties properties();

  public abstract Builder toBuilder();

  public abstract static class Builder {
    public abstract Builder encoding(Encoding encoding);

    abstract Encoding encoding();

    public abstract Builder messageMaxBytes(int messageMaxBytes);

    abstract Builder encoder(BytesMessageEncoder encoder);

    public abstract Builder topic(String topic);

    abstract Builder properties(Properties properties);

    abstract Properties properties();

    abstract KafkaSender autoBuild();

    public KafkaSender build() {
      return encoder(BytesMessageEncoder.forEncoding(encoding())).autoBuild();
    }
  }
}
