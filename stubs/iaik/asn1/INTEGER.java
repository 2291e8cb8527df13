// Stand-in for the maker's ASN.1 library: an ASN.1 INTEGER.
package iaik.asn1;

import java.math.BigInteger;

public class INTEGER {

  protected BigInteger value_;

  public INTEGER( BigInteger value ) {
    value_ = value;
  }

  public Object getValue( ) {
    return value_;
  }

}
