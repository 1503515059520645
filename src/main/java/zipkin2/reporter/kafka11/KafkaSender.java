/*
 * Configures and sends span batches to a Kafka topic. newBuilder seeds a builder with JSON
 * encoding, a 1000000 byte limit and byte-array key and value serializers; callers add a topic and
 * optionally bootstrap servers, and build derives the message encoder from the chosen encoding.
 * sendSpans creates one KafkaProducer from the stored properties on first use, joins the given
 * spans into one byte array and waits for the send to finish. close shuts down the producer only
 * if one was created.
 */
package zipkin2.reporter.kafka11;

import java.io.Closeable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import zipkin2.codec.Encoding;
import zipkin2.reporter.BytesMessageEncoder;

/** Sends lists of encoded spans to a Kafka topic, each list as one message. */
public abstract class KafkaSender implements Closeable {

  /**
   * Records carry raw bytes, so both serializers are ByteArraySerializer; topic is left unset and
   * must be supplied before build.
   */
  public static Builder newBuilder() {
    Properties properties = new Properties();
    properties.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class.getName());
    properties.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class.getName());
    return new $AutoValue_KafkaSender.Builder()
        .encoding(Encoding.JSON)
        .messageMaxBytes(1000000)
        .properties(properties);
  }

  /**
   * Created on the first sendSpans call and reused afterwards; stays null if nothing was ever
   * sent, which close checks for.
   */
  private KafkaProducer<byte[], byte[]> producer;

  public abstract Encoding encoding();

  public abstract int messageMaxBytes();

  abstract BytesMessageEncoder encoder();

  abstract String topic();

  abstract Properties properties();

  public abstract Builder toBuilder();

  /** Sends the spans as one message and returns once Kafka has stored it. */
  public void sendSpans(List<byte[]> encodedSpans) throws InterruptedException, ExecutionException {
    // Locking only around creation makes concurrent first calls build a single producer.
    synchronized (this) {
      if (producer == null) {
        producer = new KafkaProducer<>(properties());
      }
    }
    // The record has no key, only the encoded batch as value; get() waits for the broker's result
    // and surfaces a failed send as ExecutionException.
    producer.send(new ProducerRecord<byte[], byte[]>(topic(), encoder().encode(encodedSpans))).get();
  }

  @Override
  public synchronized void close() {
    if (producer != null) {
      producer.close();
    }
  }

  public abstract static class Builder {
    public abstract Builder encoding(Encoding encoding);

    abstract Encoding encoding();

    public abstract Builder messageMaxBytes(int messageMaxBytes);

    abstract Builder encoder(BytesMessageEncoder encoder);

    public abstract Builder topic(String topic);

    abstract Builder properties(Properties properties);

    abstract Properties properties();

    /**
     * Adds the bootstrap.servers entry to the builder's properties and returns the builder for
     * chaining.
     */
    public Builder bootstrapServers(String bootstrapServers) {
      properties().put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
      return this;
    }

    abstract KafkaSender autoBuild();

    /**
     * The encoder is rederived from the current encoding on every build, so a toBuilder copy with
     * a changed encoding gets a matching encoder.
     */
    public KafkaSender build() {
      return encoder(BytesMessageEncoder.forEncoding(encoding())).autoBuild();
    }
  }
}
