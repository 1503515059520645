package zipkin2.reporter.kafka11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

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
    assertEquals(ByteArraySerializer.class.getName(), sender.properties().get("value.serializer"));
    assertEquals(BytesMessageEncoder.PROTO3,
        sender.toBuilder().encoding(Encoding.PROTO3).build().encoder());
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
    assertNotEquals(sender, sender.toBuilder().topic("other").build());
  }
}
