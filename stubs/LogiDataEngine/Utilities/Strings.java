// Stub: replaces the imported DataEngine.Utilities assembly.
package LogiDataEngine.Utilities;

import system.Collections.Generic.List_1;

public class Strings {
    /**
     * Splits a delimited line into its values, the inverse of joining each value as
     * qualifier + value + qualifier with the delimiter between: delimiters inside qualifiers are
     * part of the value, qualifiers are dropped, and an escape character makes the following
     * escape or qualifier literal (when the escape equals the qualifier, a doubled qualifier
     * inside a qualified value is one literal qualifier). An empty or null line gives no values.
     */
    public static List_1 SplitString(String values, String delimiter, String qualifier, String escape) {
        List_1 result = new List_1(system.Type.GetType("System.Collections.Generic.List`1[System.String]", true));
        if (values == null || values.isEmpty()) {
            return result;
        }
        String q = qualifier == null ? "" : qualifier;
        String e = escape == null ? "" : escape;
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        int i = 0;
        while (i < values.length()) {
            if (!e.isEmpty() && !e.equals(q) && values.startsWith(e, i)) {
                int next = i + e.length();
                if (values.startsWith(e, next)) {
                    current.append(e);
                    i = next + e.length();
                } else if (!q.isEmpty() && values.startsWith(q, next)) {
                    current.append(q);
                    i = next + q.length();
                } else {
                    current.append(e);
                    i = next;
                }
            } else if (!q.isEmpty() && values.startsWith(q, i)) {
                if (quoted && e.equals(q) && values.startsWith(q, i + q.length())) {
                    current.append(q);
                    i += 2 * q.length();
                } else {
                    quoted = !quoted;
                    i += q.length();
                }
            } else if (!quoted && values.startsWith(delimiter, i)) {
                result.Add$V$List_1$LSystem_Object$$$T$$(current.toString());
                current.setLength(0);
                i += delimiter.length();
            } else {
                current.append(values.charAt(i));
                i++;
            }
        }
        result.Add$V$List_1$LSystem_Object$$$T$$(current.toString());
        return result;
    }
}
