// Stub: replaces the .NET class library type System.Text.RegularExpressions.Regex.
package system.Text.RegularExpressions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A .NET regular expression run by java.util.regex. The pattern is adapted where the two
 * dialects differ: inside a character class "[" and "&" are literal in .NET, and a "{" that
 * starts no quantifier is literal; "\w", "\d", "\s" and "\b" are Unicode-aware and "\n" is the
 * only line terminator, as in .NET. Replacement strings use the .NET syntax ($1, ${name}, $$, $&amp;,
 * $`, $', $+, $_; a backslash is literal).
 */
public class Regex {
    private final Pattern pattern;

    public Regex(String pattern) {
        this(pattern, 0);
    }

    /** Options: 1 IgnoreCase, 2 Multiline, 16 Singleline, 32 IgnorePatternWhitespace; 8 Compiled and 512 CultureInvariant change nothing. */
    public Regex(String pattern, int options) {
        // Only options 1, 2, 16 and 32 are read, so other bits pass without error. ExplicitCapture
        // (4) and RightToLeft (64), which change matching in .NET, have no effect here.
        int flags = Pattern.UNICODE_CHARACTER_CLASS | Pattern.UNIX_LINES;
        if ((options & 1) != 0) {
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        if ((options & 2) != 0) {
            flags |= Pattern.MULTILINE;
        }
        if ((options & 16) != 0) {
            flags |= Pattern.DOTALL;
        }
        if ((options & 32) != 0) {
            flags |= Pattern.COMMENTS;
        }
        // A pattern Java cannot parse throws PatternSyntaxException here, where .NET throws an
        // ArgumentException.
        this.pattern = Pattern.compile(toJavaPattern(pattern), flags);
    }

    public boolean IsMatch(String input) {
        // A null input throws NullPointerException here, where .NET throws ArgumentNullException.
        return pattern.matcher(input).find();
    }

    public MatchCollection Matches(String input) {
        Matcher matcher = pattern.matcher(input);
        List<Match> matches = new ArrayList<>();
        // Every match is found at once when Matches is called, while .NET finds them lazily as the
        // collection is read.
        while (matcher.find()) {
            matches.add(new Match(matcher));
        }
        return new MatchCollection(matches);
    }

    public static boolean IsMatch(String input, String pattern) {
        return new Regex(pattern).IsMatch(input);
    }

    public static boolean IsMatch(String input, String pattern, int options) {
        return new Regex(pattern, options).IsMatch(input);
    }

    public static String Replace(String input, String pattern, String replacement) {
        Matcher matcher = new Regex(pattern).pattern.matcher(input);
        StringBuilder result = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            result.append(input, last, matcher.start());
            substitute(result, matcher, input, replacement);
            last = matcher.end();
        }
        return result.append(input, last, input.length()).toString();
    }

    /** Escapes \, *, +, ?, |, {, [, (, ), ^, $, ., # and white space. */
    public static String Escape(String str) {
        // A null string throws NullPointerException here, where .NET throws ArgumentNullException.
        StringBuilder result = new StringBuilder(str.length() + 8);
        for (char c : str.toCharArray()) {
            switch (c) {
                case '\t':
                    result.append("\\t");
                    break;
                case '\n':
                    result.append("\\n");
                    break;
                case '\f':
                    result.append("\\f");
                    break;
                case '\r':
                    result.append("\\r");
                    break;
                case '\\': case '*': case '+': case '?': case '|': case '{': case '[': case '(': case ')': case '^':
                case '$': case '.': case '#': case ' ':
                    result.append('\\').append(c);
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }

    private static String toJavaPattern(String pattern) {
        StringBuilder result = new StringBuilder(pattern.length() + 8);
        boolean inClass = false;
        int n = pattern.length();
        for (int i = 0; i < n; i++) {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < n) {
                result.append(c).append(pattern.charAt(++i));
                continue;
            }
            if (inClass) {
                if (c == ']') {
                    inClass = false;
                } else if (c == '[' || c == '&') {
                    result.append('\\');
                }
            } else if (c == '[') {
                inClass = true;
                result.append(c);
                if (i + 1 < n && pattern.charAt(i + 1) == '^') {
                    result.append(pattern.charAt(++i));
                }
                if (i + 1 < n && pattern.charAt(i + 1) == ']') {
                    result.append(pattern.charAt(++i));
                }
                continue;
            } else if (c == '{' && !isQuantifier(pattern, i)) {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }

    /** True when the "{" at i opens {n}, {n,} or {n,m}. */
    private static boolean isQuantifier(String pattern, int i) {
        int close = pattern.indexOf('}', i);
        return close > i && pattern.substring(i + 1, close).matches("\\d+(,\\d*)?");
    }

    /** Appends the .NET substitution text for the current match. */
    private static void substitute(StringBuilder result, Matcher matcher, String input, String replacement) {
        int n = replacement.length();
        for (int i = 0; i < n; i++) {
            char c = replacement.charAt(i);
            if (c != '$' || i + 1 == n) {
                result.append(c);
                continue;
            }
            char next = replacement.charAt(i + 1);
            String group = null;
            int end = i + 2;
            if (next == '$') {
                group = "$";
            } else if (next == '&') {
                group = matcher.group();
            } else if (next == '`') {
                group = input.substring(0, matcher.start());
            } else if (next == '\'') {
                group = input.substring(matcher.end());
            } else if (next == '+') {
                group = orEmpty(matcher.group(matcher.groupCount()));
            } else if (next == '_') {
                group = input;
            } else if (next >= '0' && next <= '9') {
                end = i + 1;
                while (end < n && replacement.charAt(end) >= '0' && replacement.charAt(end) <= '9') {
                    end++;
                }
                group = groupValue(matcher, replacement.substring(i + 1, end));
            } else if (next == '{') {
                int close = replacement.indexOf('}', i + 2);
                if (close > 0) {
                    group = groupValue(matcher, replacement.substring(i + 2, close));
                    end = close + 1;
                }
            }
            if (group == null) {
                result.append(c);
            } else {
                result.append(group);
                i = end - 1;
            }
        }
    }

    /** The text of the group of that number or name, or null when the pattern has no such group. */
    private static String groupValue(Matcher matcher, String name) {
        if (name.matches("\\d+")) {
            return name.length() < 10 && Integer.parseInt(name) <= matcher.groupCount()
                    ? orEmpty(matcher.group(Integer.parseInt(name))) : null;
        }
        try {
            return orEmpty(matcher.group(name));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
