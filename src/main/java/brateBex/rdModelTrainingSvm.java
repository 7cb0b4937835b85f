/*
 * SVM flavour of rdModelTraining: after the base class prepares its inputs, it maps the algorithm
 * name the base left in sAlgorithmName to an "SvmType" input parameter. Five algorithm names are
 * known, and any other name stops preparation with an exception. The nested __Attrib class
 * describes the type, its three-argument constructor and its one overridable method as metadata,
 * and _GetType returns that shared description.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.Runtime.Serialization.FormatterServices;

public class rdModelTrainingSvm extends rdModelTraining implements ITypeableImplementable, Cloneable
{
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    @Override
    public system.Type _GetType() throws ClassNotFoundException {
        // Gives the shared metadata only when the runtime class is exactly rdModelTrainingSvm; an
        // instance of a subclass gets null. The Class object is looked up once by name and cached.
        return ((thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdModelTrainingSvm" ))) != this.getClass()) ? null : rdModelTrainingSvm.__Attrib._INSTANCE;
    }

    public rdModelTrainingSvm(system.Xml.XmlElement eleProcedure, rdState st, rdDebug dbug) {
        super(eleProcedure, st, dbug);
    }

    @Override
    protected void PrepareInputParameters(system.Xml.XmlElement eleProcedure)
    {
        String sSvmType;
        try
        {
            // Reset on every call; each branch below either assigns a value or throws, so
            // SetInputParam never receives null.
            sSvmType = null;
            // Must run before the name checks, because sAlgorithmName is read from the base right
            // after this call.
            super.PrepareInputParameters(eleProcedure);
            String sAlgorithmName;
            
            sAlgorithmName = super.sAlgorithmName;
            // CompareString with text comparison off matches exactly and case-sensitively, so
            // "forecastsvmradial" falls through to the exception; because each test is an exact
            // match, "forecastSvm" is not confused with the longer names whatever the order.
            if (Operators.CompareString(sAlgorithmName, "forecastKSvm", false) == 0)
            {
                sSvmType = "kSVM";
            }
            else if (Operators.CompareString(sAlgorithmName, "forecastSvmLinear", false) == 0)
            {
                sSvmType = "Linear";
            }
            else if (Operators.CompareString(sAlgorithmName, "forecastSvmRadial", false) == 0)
            {
                // For example, an algorithm named "forecastSvmRadial" ends up as SvmType "Radial".
                sSvmType = "Radial";
            }
            else if (Operators.CompareString(sAlgorithmName, "forecastSvmPolynomial", false) == 0)
            {
                sSvmType = "Polynomial";
            }
            else if (Operators.CompareString(sAlgorithmName, "forecastSvm", false) == 0)
            {
                sSvmType = "SVM";
            }
            else
            {
                // An unknown name aborts preparation before SvmType is set, and the message names
                // the rejected algorithm.
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("The algorithm {0} does not have a predefined SVM type", super.sAlgorithmName)));
            }
            SetInputParam("SvmType", sSvmType);
        }
        catch (Throwable t)
        {
            // Rethrows the caught throwable unchanged, so callers see the original exception type
            // rather than a wrapper.
            throw rethrow(t);
        }
    }

    public rdModelTrainingSvm(ITypeable ti) { super(ti); }
    
/**
 * Lazily resolved Class object for this type, shared by _GetType and writeObject.
 */
private static Class thisClass;
    private void writeObject( ObjectOutputStream out ) {
        try {
            // Default field serialization runs first, then the end-of-serialization event is
            // raised for this class.
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent( this, out, thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdModelTrainingSvm" )) );
        }
        catch( Throwable t ) { throw rethrow( t ); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets a checked exception escape without a throws clause; the method never
        // returns normally.
        throw (T) thrown;
    }

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final long versionSignature = 1355918497L;
        /**
         * Single shared description handed out by _GetType.
         */
        public static final rdModelTrainingSvm.__Attrib _INSTANCE = new rdModelTrainingSvm.__Attrib();

        public __Attrib() { }

        @Override
        public void createTypeData( ) {
            addTypeData( "brateBex.rdModelTrainingSvm", "brateBex", 1, null, null, null );
            addBaseType( "brateBex.rdModelTraining" );
        }

        @Override
        public void createConstructorData( ){
            GenericParameterType[] types = null;
            addConstructorData( ".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] { null, createParameterInfo( "eleProcedure", "System.Xml.XmlElement", 1, 0, types ), createParameterInfo( "st", "brateBex.rdState", 2, 0, types ), createParameterInfo( "dbug", "brateBex.rdDebug", 3, 0, types ) }, null );
        }

        @Override
        protected String[] GetNonPrivateMethodsNames(){
            return new String[] { "PrepareInputParameters" };
        }

        @Override
        protected MethodData[] createMethodData(String methodSig) {
            MethodData[] md;
            // Only the lower-cased key "prepareinputparameters" is described; any other key
            // returns null.
            if( methodSig.equals( "prepareinputparameters" ) ) {
                GenericParameterType[] types = null;
                md = new MethodData[]{ CreateMethodData( "PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new system.Reflection.ParameterInfo[] { null, createParameterInfo( "eleProcedure", "System.Xml.XmlElement", 1, 0, types ) }, types, 0, 0, 0 ) };
            }
            else { md = null; }
            return md;
        }
    }
}
