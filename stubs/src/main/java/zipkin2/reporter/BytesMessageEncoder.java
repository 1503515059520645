// Stand-in for the outside BytesMessageEncoder: joins encoded spans into one message.
package zipkin2.reporter;

import java.io.ByteArrayOutputStream;
import java.util.List;

import zipkin2.codec.Encoding;

public enum BytesMessageEncoder {
  JSON,
  PROTO3;

  public static BytesMessageEncoder forEncoding(Encoding encoding) {
    return valueOf(encoding.name());
  }

  /** A JSON array of the spans, or for PROTO3 the spans one after another. */
  public byte[] encode(List<byte[]> values) {
    boolean json = this == JSON;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (json) {
      out.write('[');
    }
    for (int i = 0; i < values.size(); i++) {
      if (json && i > 0) {
        out.write(',');
      }
      out.write(values.get(i), 0, values.get(i).length);
    }
    if (json) {
      out.write(']');
    }
    return out.toByteArray();
  }
}
