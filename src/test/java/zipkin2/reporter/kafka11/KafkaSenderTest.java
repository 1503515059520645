/*
 * Checks the builder defaults, the required topic, value equality of copies, and an end-to-end
 * send. The last test needs a Kafka broker at localhost:9092: it sends two JSON spans, reads the
 * topic back with a separate consumer and expects one record holding both as a JSON array.
 */
package zipkin2.reporter.kafka11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.junit.Test;
import zipkin2.codec.Encoding;
import zipkin2.reporter.BytesMessageEncoder;

public class KafkaSenderTest {

  @Test
  public void buildsWithDefaultsAndRequiresTopic() {
    KafkaSender sender = KafkaSender.newBuilder().topic("spans").build();
    assertEquals(Encoding.JSON, sender.encoding());
    assertEquals(1000000, sender.messageMaxBytes());
    assertEquals(BytesMessageEncoder.JSON, sender.encoder());
    // properties() is package-visible, so the test can read the serializer entry that newBuilder
    // set.
    assertEquals(ByteArraySerializer.class.getName(), sender.properties().get("value.serializer"));
    // Changing only the encoding on a copy switches the encoder, because build derives it.
    assertEquals(BytesMessageEncoder.PROTO3,
        sender.toBuilder().encoding(Encoding.PROTO3).build().encoder());
    // newBuilder leaves topic unset, so building without one fails with this message.
    IllegalStateException e =
        assertThrows(IllegalStateException.class, () -> KafkaSender.newBuilder().build());
    assertEquals("Missing required properties: topic", e.getMessage());
  }

  @Test
  public void copiesAndCompares() {
    KafkaSender sender = KafkaSender.newBuilder().topic("spans").build();
    KafkaSender copy = sender.toBuilder().build();
    assertEquals(sender, copy);
    assertEquals(sender.hashCode(), copy.hashCode());
    // Equality includes the topic, so a copy differing only there is unequal.
    assertNotEquals(sender, sender.toBuilder().topic("other").build());
  }

  @Test
  public void sendsSpansAsOneMessage() throws Exception {
    // try-with-resources closes the sender, shutting down the producer that sendSpans created.
    try (KafkaSender sender =
        KafkaSender.newBuilder().bootstrapServers("localhost:9092").topic("sent").build()) {
      sender.sendSpans(Arrays.asList("{\"id\":1}".getBytes(), "{\"id\":2}".getBytes()));
    }
    Properties properties = new Properties();
    properties.put("bootstrap.servers", "localhost:9092");
    properties.put("group.id", "test");
    // earliest lets the new consumer group read the message written before it subscribed.
    properties.put("auto.offset.reset", "earliest");
    try (KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<>(
        properties, new ByteArrayDeserializer(), new ByteArrayDeserializer())) {
      consumer.subscribe(Collections.singletonList("sent"));
      ConsumerRecords<byte[], byte[]> records = consumer.poll(1000);
      // Polls up to 30 more times, one second each, since early polls can return nothing while the
      // subscription settles.
      for (int i = 0; i < 30 && records.isEmpty(); i++) {
        records = consumer.poll(1000);
      }
      assertEquals(1, records.count());
      // The spans {"id":1} and {"id":2} arrive joined as [{"id":1},{"id":2}] in a single record.
      assertArrayEquals("[{\"id\":1},{\"id\":2}]".getBytes(), records.iterator().next().value());
    }
  }
}
