// Stub: replaces the imported DataEngine.Utilities assembly.
package LogiDataEngine.Utilities;

import system.Collections.IEnumerator;
import system.Collections.Generic.List_1;
import system.Reflection.MethodInfo;
import system.Xml.XmlNode;

public class XmlCommon {
    /**
     * SelectList&lt;T&gt;: the nodes the XPath expression selects from the node, in document
     * order, as a list. The method argument is the generic instantiation; its only caller uses
     * T = XmlElement.
     */
    public static List_1 SelectList_1(XmlNode node, String xpath, MethodInfo method) {
        List_1 result = new List_1(system.Type.GetType("System.Collections.Generic.List`1[System.Xml.XmlElement]", true));
        IEnumerator nodes = node.SelectNodes(xpath).GetEnumerator();
        while (nodes.MoveNext()) {
            result.Add$V$List_1$LSystem_Object$$$T$$(nodes.get_Current());
        }
        return result;
    }
}
