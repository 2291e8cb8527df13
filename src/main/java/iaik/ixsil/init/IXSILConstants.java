package iaik.ixsil.init;

public interface IXSILConstants {

  // XML Signature's attributes, Algorithm among them, are in no namespace.
  String NAMESPACE_URI_XMLSIGNATURE_ATTR_ = null;

}
