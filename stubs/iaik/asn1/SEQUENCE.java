// Stand-in for the maker's ASN.1 library: an ASN.1 SEQUENCE being built.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;

public class SEQUENCE {

  protected ASN1EncodableVector components_ = new ASN1EncodableVector( );

  public void addComponent( INTEGER component ) {
    components_.add( new ASN1Integer( component.value_ ) );
  }

}
