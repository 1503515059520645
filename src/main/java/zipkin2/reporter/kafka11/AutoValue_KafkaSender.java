/*
 * Concrete final subclass of $AutoValue_KafkaSender that passes encoding, size limit, message
 * encoder, topic and producer properties unchanged to the superclass constructor.
 */
package zipkin2.reporter.kafka11;

import java.util.Properties;

import zipkin2.codec.Encoding;
import zipkin2.reporter.BytesMessageEncoder;

final class AutoValue_KafkaSender extends $AutoValue_KafkaSender {
  AutoValue_KafkaSender(
      Encoding encoding,
      int messageMaxBytes,
      BytesMessageEncoder encoder,
      String topic,
      Properties properties) {
    super(encoding, messageMaxBytes, encoder, topic, properties);
  }
}
