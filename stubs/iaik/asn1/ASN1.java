// Stand-in for the maker's ASN.1 library: a SEQUENCE of INTEGERs, DER-coded by Bouncy Castle.
package iaik.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class ASN1 {

  protected ASN1Sequence sequence_;

  public ASN1( byte[] der ) {
    sequence_ = ASN1Sequence.getInstance( der );
  }

  public ASN1( SEQUENCE sequence ) {
    sequence_ = new DERSequence( sequence.components_ );
  }

  public Object getComponentAt( int index ) {
    // Each component is read as an INTEGER here, and any other type throws; the real library
    // returns the component whatever its type.
    return new INTEGER( ASN1Integer.getInstance( sequence_.getObjectAt( index ) ).getValue( ) );
  }

  public byte[] toByteArray( ) throws IOException {
    return sequence_.getEncoded( ASN1Encoding.DER );
  }

}
