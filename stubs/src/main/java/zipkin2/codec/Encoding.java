// Stand-in for the outside Encoding type: the formats spans are encoded in.
package zipkin2.codec;

/**
 * Has no THRIFT constant, unlike zipkin2's Encoding.
 */
public enum Encoding {
  JSON,
  PROTO3
}
