/*
 * Signs and verifies data with ECDSA through the JCA Signature class, and converts between the
 * provider's DER SEQUENCE of two INTEGERs and a fixed 48-byte encoding that holds r in the first
 * 24 bytes and s in the last 24. Before sign or verify is called, setSignerKey or setVerifierKey
 * must supply the matching key, and the inherited input_ must be set. The inherited
 * jCEProviderName_ picks the provider when it is non-null. toElement writes the SignatureMethod
 * element that carries the algorithm URI.
 */
package iaik.ixsil.algorithms;

import iaik.asn1.ASN1;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.ixsil.exceptions.AlgorithmException;
import iaik.ixsil.exceptions.IXSILRuntimeException;
import iaik.ixsil.exceptions.URIException;
import iaik.ixsil.init.IXSILConstants;
import iaik.ixsil.init.IXSILInit;
import iaik.ixsil.util.URI;
import iaik.ixsil.util.Utils;
import iaik.security.ecc.interfaces.ECDSAPrivateKey;
import iaik.security.ecc.interfaces.ECDSAPublicKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.Signature;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SignatureAlgorithmImplECDSA extends SignatureAlgorithm {

  protected static final String ECDSA_JCA_ALGID_ = "ECDSA";

  protected static final String DEFAULT_ALGORITHM_URI_ = "http://www.buergerkarte.at/namespaces/ecdsa/200206030#ecdsa-sha1";

  protected ECDSAPrivateKey privateKey_;
  protected ECDSAPublicKey publicKey_;

  /**
   * The URI constant is fixed, so a URIException here is rethrown unchecked instead of being
   * declared.
   */
  public SignatureAlgorithmImplECDSA( ) {
    
    try {
      setURI( new URI( DEFAULT_ALGORITHM_URI_ ) );
    } catch( URIException ex ) {
      throw new IXSILRuntimeException( "IXSILRuntime.01", ex );
    }
  }

  public Element toElement( Document signatureDOMDoc ) throws AlgorithmException {
    Utils.checkArgForNull( signatureDOMDoc, "signatureDOMDoc" );

    // Without a URI the Algorithm attribute cannot be written, so this fails before any node is
    // created.
    if( uri_ == null )
      throw new AlgorithmException( "Algorithm.20" );

    // The element name is the configured prefix joined directly to SignatureMethod, so the prefix
    // property must include its own separator if one is needed.
    Element algorithmDOMElem = signatureDOMDoc.createElementNS( "http://www.w3.org/2000/09/xmldsig#",
        IXSILInit.getInitProperty( "namespacePrefix.XMLSignature" ) + "SignatureMethod" );

    algorithmDOMElem.setAttributeNS( IXSILConstants.NAMESPACE_URI_XMLSIGNATURE_ATTR_, "Algorithm", uri_.toString( ) );

    return algorithmDOMElem;
  }


  public InputStream sign( ) throws AlgorithmException {
    if( privateKey_ == null )
      throw new AlgorithmException( "Algorithm.10" );

    if( input_ == null )
      throw new AlgorithmException( "Algorithm.11" );

    try {
      Signature signer;

      // A null provider name lets JCA pick the first registered provider that supports ECDSA.
      if( jCEProviderName_ == null )
        signer = Signature.getInstance( ECDSA_JCA_ALGID_ );
      else
        signer = Signature.getInstance( ECDSA_JCA_ALGID_, jCEProviderName_ );

      signer.initSign( privateKey_ );

      signer.update( Utils.readFromInputStream( input_ ) );

      byte[] derSignature = signer.sign( );

      ASN1 asn1Signature = new ASN1( derSignature );

      // The provider's DER signature is a SEQUENCE whose components 0 and 1 are r and s. Any
      // parsing or cast failure is wrapped as Algorithm.12.
      INTEGER rASN1 = ( INTEGER )( asn1Signature.getComponentAt( 0 ) );
      INTEGER sASN1 = ( INTEGER )( asn1Signature.getComponentAt( 1 ) );

      // toByteArray gives minimal two's complement, so a 24-byte value with its top bit set comes
      // back as 25 bytes with a leading 0x00, and a small value comes back with fewer than 24
      // bytes.
      byte[] rSigned = ( ( BigInteger )rASN1.getValue( ) ).toByteArray( );
      byte[] sSigned = ( ( BigInteger )sASN1.getValue( ) ).toByteArray( );

      // the two components may have a signum octet -> remove. Additionally r and s
      // must be aligned at 24 bytes!
      byte[] r = removeSignumAndAlign24( rSigned );
      byte[] s = removeSignumAndAlign24( sSigned );

      // r fills bytes 0 to 23 and s fills bytes 24 to 47, with no length prefixes.
      byte[] rs = new byte[ 48 ];
      System.arraycopy( r, 0, rs, 0, 24 );
      System.arraycopy( s, 0, rs, 24, 24 );

      return new ByteArrayInputStream( rs );

    } catch( Exception e ) {
      throw new AlgorithmException( "Algorithm.12", e );
    }
  }

  public boolean verify( InputStream signature ) throws AlgorithmException {
    Utils.checkArgForNull( signature, "signature" );

    if( publicKey_ == null )
      throw new AlgorithmException( "Algorithm.13" );

    if( input_ == null )
      throw new AlgorithmException( "Algorithm.11" );

    try {
      byte[] signatureBytes = Utils.readFromInputStream( signature );

      // the signature must be 48 bytes long
      if( signatureBytes.length != 48 )
        throw new AlgorithmException( "Algorithm.37" );

      // the signature consists of two components r and s which are represented
      // by 24 bytes each

      // add empty signum value of the ASN1 signature
      byte[] rBytes = new byte[ 25 ];
      // Each array is one byte longer than its component so that index 0 stays zero.
      byte[] sBytes = new byte[ 25 ];

      // Copying to offset 1 keeps the first byte zero, so BigInteger reads the value as positive.
      // For example, 24 bytes starting with 0x80 would otherwise be read as a negative number.
      System.arraycopy( signatureBytes, 0, rBytes, 1, 24 );
      System.arraycopy( signatureBytes, 24, sBytes, 1, 24 );

      BigInteger r = new BigInteger( rBytes );
      BigInteger s = new BigInteger( sBytes );

      // add DER encoding
      SEQUENCE asn1Signature = new SEQUENCE( );
      asn1Signature.addComponent( new INTEGER( r ) );
      asn1Signature.addComponent( new INTEGER( s ) );

      // The rebuilt SEQUENCE is DER-encoded because the JCA verifier expects the same format that
      // sign received from the provider.
      byte[] derSignature = new ASN1( asn1Signature ).toByteArray( );

      Signature verifier = jCEProviderName_ == null ? Signature.getInstance( ECDSA_JCA_ALGID_ )
          : Signature.getInstance( ECDSA_JCA_ALGID_, jCEProviderName_ );

      verifier.initVerify( publicKey_ );

      verifier.update( Utils.readFromInputStream( input_ ) );

      return verifier.verify( derSignature );

    } catch( Exception e ) {
      // The length error Algorithm.37 is passed on unchanged rather than being wrapped as
      // Algorithm.14.
      if ( e instanceof AlgorithmException )
        throw ( AlgorithmException )e;
      
      throw new AlgorithmException( "Algorithm.14", e );
    }
  }

  public void setSignerKey( ECDSAPrivateKey signerKey ) {
    Utils.checkArgForNull( signerKey, "signerKey" );

    privateKey_ = signerKey;
  }

  public void setVerifierKey( Key verifierKey ) throws AlgorithmException {
    Utils.checkArgForNull( verifierKey, "verifierKey" );

    // Any key other than an ECDSAPublicKey is rejected, and the previously set key stays in place.
    if( !( verifierKey instanceof ECDSAPublicKey ) )
      throw new AlgorithmException( "Algorithm.36" );

    publicKey_ = ( ECDSAPublicKey )verifierKey;
  }

  public boolean verifierKeyUnknown( ) {
    // This stays true until setVerifierKey succeeds, because that method is the only one shown
    // that assigns publicKey_.
    return ( publicKey_ == null );
  }

  /**
   * Removes a leading signum octet and left-pads the value with zeros to 24 bytes.
   */
  protected byte[] removeSignumAndAlign24( byte[] signedInteger ) {
    byte[] result = new byte[ 24 ];

    Arrays.fill( result, ( byte )0x00 );

    // A 25-byte input drops its leading sign byte. A shorter input is right-aligned: 20 bytes land
    // at offset 4, leaving 4 leading zeros.
    if( signedInteger.length == 25 )
      System.arraycopy( signedInteger, 1, result, 0, 24 );
    else
      System.arraycopy( signedInteger, 0, result, 24 - signedInteger.length, signedInteger.length );

    return result;
  }

}
