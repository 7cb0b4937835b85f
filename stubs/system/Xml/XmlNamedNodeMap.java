// Stub: replaces the .NET class library type System.Xml.XmlNamedNodeMap.
package system.Xml;

import system.Collections.IEnumerator;

/** The attributes of an element, live, in document order. */
public class XmlNamedNodeMap extends system.Object implements system.Collections.IEnumerable {
    private final XmlElement owner;

    XmlNamedNodeMap(XmlElement owner) {
        this.owner = owner;
    }

    public int get_Count() {
        return owner.attributes.size();
    }

    /** The attribute at the index, or null when the index is out of range. */
    public XmlAttribute get_ItemOf(int index) {
        return index >= 0 && index < owner.attributes.size() ? (XmlAttribute) XmlNode.wrap(owner.attributes.get(index)) : null;
    }

    /** The attribute with the qualified name, or null. */
    public XmlAttribute get_ItemOf(String name) {
        return (XmlAttribute) XmlNode.wrap(((org.w3c.dom.Element) owner.node).getAttributeNode(name));
    }

    public IEnumerator GetEnumerator() {
        return new IEnumerator() {
            private int index = -1;

            public boolean MoveNext() {
                return ++index < owner.attributes.size();
            }

            public java.lang.Object get_Current() {
                return get_ItemOf(index);
            }
        };
    }
}
