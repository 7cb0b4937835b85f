/*
 * Describes one converted .NET assembly to the runtime by returning its simple name, version,
 * culture, referenced assembly names, hash algorithm identifier, public key and assembly-level
 * custom attributes. Class loading creates one shared Assembly wrapper around a single instance.
 * GetCustomAttribs resolves each attribute Type by name the first time it is needed and stores it
 * in a static field, so later calls reuse it. A requested type selects every attribute whose type
 * it is assignable from.
 */
package unnamed;

import clr.compiler.ArraysOps;
import clr.compiler.Boxer;
import clr.compiler.ConvertedAssembly;

import system.CLSCompliantAttribute;
import system.ClrUInt8Array;
import system.Reflection.Assembly;
import system.Reflection.AssemblyCompanyAttribute;
import system.Reflection.AssemblyCopyrightAttribute;
import system.Reflection.AssemblyDescriptionAttribute;
import system.Reflection.AssemblyProductAttribute;
import system.Reflection.AssemblyTitleAttribute;
import system.Reflection.AssemblyTrademarkAttribute;
import system.Runtime.CompilerServices.CompilationRelaxationsAttribute;
import system.Runtime.CompilerServices.RuntimeCompatibilityAttribute;
import system.Runtime.InteropServices.GuidAttribute;
import system.Type;

public class brateBexAttrib extends ConvertedAssembly
  implements Cloneable
{
  /**
   * Each of these static Type fields stays null until GetCustomAttribs first needs it, and then
   * holds the result of Type.GetType for one attribute name so that name is looked up only once.
   */
  private static Type trademarkAttributeType;
  private static Type guidAttributeType;
  private static Type productAttributeType;
  private static Type runtimeCompatibilityAttributeType;
  private static Type copyrightAttributeType;
  private static Type clsCompliantAttributeType;
  private static Type companyAttributeType;
  private static Type descriptionAttributeType;
  private static Type titleAttributeType;
  private static Type compilationRelaxationsAttributeType;
  /**
   * Built while the class loads, so every caller that reads this field gets the same Assembly
   * wrapping the same instance.
   */
  public static final Assembly _INSTANCE = new Assembly(new brateBexAttrib());

  /**
   * Always returns a 10-slot array with one fixed slot per attribute kind, and slots that do not
   * match stay null, so callers must skip nulls. A match is attributeType.IsAssignableFrom(cached
   * type): asking for GuidAttribute fills only slot 1, while asking for a common base such as
   * System.Attribute matches all ten checks. With inherit false, each matching slot gets a newly
   * built attribute instance. A null attributeType fails at the first IsAssignableFrom call,
   * before any slot is set.
   */
  public Object[] GetCustomAttribs(Type attributeType, boolean inherit)
  {
    Object[] attributes = new Object[10];
    // Passing true to Type.GetType makes it throw when the name cannot be resolved instead of
    // returning null, so a cached field is never left null after a lookup succeeds.
    if (attributeType.IsAssignableFrom((trademarkAttributeType == null) ? (trademarkAttributeType = Type.GetType("System.Reflection.AssemblyTrademarkAttribute", true)) : trademarkAttributeType)) {
      if (!inherit)
        attributes[0] = new AssemblyTrademarkAttribute("");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((guidAttributeType == null) ? (guidAttributeType = Type.GetType("System.Runtime.InteropServices.GuidAttribute", true)) : guidAttributeType)) {
      if (!inherit)
        attributes[1] = new GuidAttribute("697A0DB4-4C68-4184-9724-23A3865DC9D7");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((productAttributeType == null) ? (productAttributeType = Type.GetType("System.Reflection.AssemblyProductAttribute", true)) : productAttributeType)) {
      if (!inherit)
        attributes[2] = new AssemblyProductAttribute("LogiReportDev");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((runtimeCompatibilityAttributeType == null) ? (runtimeCompatibilityAttributeType = Type.GetType("System.Runtime.CompilerServices.RuntimeCompatibilityAttribute", true)) : runtimeCompatibilityAttributeType)) {
      if (!inherit) {
        // The constructor takes no arguments, so WrapNonExceptionThrows is set through its setter
        // before the object goes into slot 3.
        RuntimeCompatibilityAttribute runtimeCompatibilityAttribute = new RuntimeCompatibilityAttribute();
        runtimeCompatibilityAttribute.set_WrapNonExceptionThrows(true);
        attributes[3] = runtimeCompatibilityAttribute;
      }
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((copyrightAttributeType == null) ? (copyrightAttributeType = Type.GetType("System.Reflection.AssemblyCopyrightAttribute", true)) : copyrightAttributeType)) {
      if (!inherit)
        attributes[4] = new AssemblyCopyrightAttribute("Copyright 2000-2019, Example Software, Inc.");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((clsCompliantAttributeType == null) ? (clsCompliantAttributeType = Type.GetType("System.CLSCompliantAttribute", true)) : clsCompliantAttributeType)) {
      if (!inherit)
        attributes[5] = new CLSCompliantAttribute(true);
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((companyAttributeType == null) ? (companyAttributeType = Type.GetType("System.Reflection.AssemblyCompanyAttribute", true)) : companyAttributeType)) {
      if (!inherit)
        attributes[6] = new AssemblyCompanyAttribute("Example Software, Inc.");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((descriptionAttributeType == null) ? (descriptionAttributeType = Type.GetType("System.Reflection.AssemblyDescriptionAttribute", true)) : descriptionAttributeType)) {
      if (!inherit)
        attributes[7] = new AssemblyDescriptionAttribute("12.7.100-SP1");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((titleAttributeType == null) ? (titleAttributeType = Type.GetType("System.Reflection.AssemblyTitleAttribute", true)) : titleAttributeType)) {
      if (!inherit)
        attributes[8] = new AssemblyTitleAttribute("ReportDevServer");
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    if (attributeType.IsAssignableFrom((compilationRelaxationsAttributeType == null) ? (compilationRelaxationsAttributeType = Type.GetType("System.Runtime.CompilerServices.CompilationRelaxationsAttribute", true)) : compilationRelaxationsAttributeType)) {
      if (!inherit)
        attributes[9] = new CompilationRelaxationsAttribute(8, null);
      else if (attributeType != null)
        attributes[0] = Boxer.Box(true);
    }
    // The array length stays 10 whatever matched, so a caller counting results must count the
    // non-null entries.
    return attributes;
  }

  /**
   * Returns only the bare name, while the version, culture and key that make up a full identity
   * come from the other getters.
   */
  public String GetSimpleName()
  {
    return "brateBex";
  }

  /**
   * Names are returned in this fixed order, and some repeat, such as "rt" three times and
   * "javax.mail" twice, and those repeats are kept rather than removed.
   */
  public String[] GetRefAsmStr()
  {
    return new String[] { "mscorlib", "Microsoft.VisualBasic", "rdVbScriptTranslator", "rhino-1.7.7.1",
        "rdSuperScript", "System.Xml", "rt", "System", "System.Web", "rdNewtonsoft.Json.Net20Java",
        "mongo-java-driver-3.8.2", "LogiDataEngine", "ngpConfig", "System.Data", "JavaEE", "MetadataProviders",
        "System.Drawing", "System.Web.Services", "axis2-kernel-1.7.5", "rdMetadata", "BookmarksToDb",
        "chartdirector", "rdPlugin", "rdJavaClassWrappers", "javax.mail", "rt", "J2SE.Helpers", "rt",
        "rdConnector", "rdOlap", "rdSchedulerApiServer", "ojdbc6", "sqljdbc4", "J2EE.Helpers", "axis",
        "axiom-api-1.2.20", "wsdl4j-1.5.1", "axiom-impl-1.2.20", "wsdl4j-1.5.1", "axiom-api-1.2.20",
        "axis2-kernel-1.7.5", "axis2-transport-http-1.7.5", "LogiCubeEngine", "SeleniumChartExporter",
        "rdJavaPlugin", "rdPlugin", "PluginCaller", "rdJavaClassWrappers", "javax.mail", "JavaGetPID",
        "IPV6Lookup", "rdExcel", "rdNativeWord", "rdJavaPdf", "rdJavaPdf4", "rdPdfTemplate", "rdExcelTemplate",
        "rdWordTemplate", "rdXslFoTemplate" };
  }

  /**
   * The version is four dot-separated numeric parts, returned as a constant string.
   */
  public String GetVersionStr()
  {
    return "12.7.100.12";
  }

  public String GetCultureStr()
  {
    return "";
  }

  public int GetHashAlgorithm() {
    return 32772;
  }

  public ClrUInt8Array GetPublicKey()
  {
    Object unused = null;
    // Builds a new zero-length unsigned byte array on every call instead of sharing one instance.
    return ArraysOps.CreateUInt8Array(0);
  }
}
