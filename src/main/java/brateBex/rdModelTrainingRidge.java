/*
 * Ridge-regression flavour of rdModelTraining. It keeps all of the base class's input-parameter
 * preparation and then sets the "Penalization" input to "RidgeRegression". The nested __Attrib
 * class describes the type, its base type, its three-argument constructor and its one overridable
 * method to the TypeInfo machinery, and _GetType hands out that single shared description.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.Runtime.Serialization.FormatterServices;

public class rdModelTrainingRidge extends rdModelTraining implements ITypeableImplementable, Cloneable
{
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    @Override
    public system.Type _GetType() throws ClassNotFoundException {
        // Returns the shared metadata only when the runtime class is exactly this one, so an
        // instance of a subclass gets null unless the subclass overrides this method; thisClass is
        // looked up by name on the first call and cached afterwards.
        return ((thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdModelTrainingRidge" ))) != this.getClass()) ? null : rdModelTrainingRidge.__Attrib._INSTANCE;
    }

    public rdModelTrainingRidge(system.Xml.XmlElement eleProcedure, rdState st, rdDebug dbug) {
        super(eleProcedure, st, dbug);
    }

    @Override
    protected void PrepareInputParameters(system.Xml.XmlElement eleProcedure)
    {
        // The base preparation must run first; the ridge setting is applied after it, on top of
        // whatever inputs the base has set.
        super.PrepareInputParameters(eleProcedure);
        SetInputParam("Penalization", "RidgeRegression");
    }

    public rdModelTrainingRidge(ITypeable ti) { super(ti); }
    
/**
 * Lazily resolved Class object for this type, shared by _GetType and writeObject so the name
 * lookup happens once.
 */
private static Class thisClass;
    private void writeObject( ObjectOutputStream out ) {
        try {
            // Writes the default serializable fields first, then reports the end of serialization
            // for this class; any failure, checked or not, leaves through rethrow with its
            // original type.
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent( this, out, thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdModelTrainingRidge" )) );
        }
        catch( Throwable t ) { throw rethrow( t ); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T makes a checked exception pass as unchecked; nothing is ever
        // returned, and the RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final long versionSignature = 1355918497L;
        /**
         * Single shared description returned by _GetType for every instance.
         */
        public static final rdModelTrainingRidge.__Attrib _INSTANCE = new rdModelTrainingRidge.__Attrib();

        public __Attrib() { }

        @Override
        public void createTypeData( ) {
            addTypeData( "brateBex.rdModelTrainingRidge", "brateBex", 1, null, null, null );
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
            // Keys arrive lower-cased, so only "prepareinputparameters" matches and any other
            // signature yields null.
            if( methodSig.equals( "prepareinputparameters" ) ) {
                GenericParameterType[] types = null;
                md = new MethodData[]{ CreateMethodData( "PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new system.Reflection.ParameterInfo[] { null, createParameterInfo( "eleProcedure", "System.Xml.XmlElement", 1, 0, types ) }, types, 0, 0, 0 ) };
            }
            else { md = null; }
            return md;
        }
    }
}
