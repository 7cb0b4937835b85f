// Stub: replaces the imported IPV6Lookup helper.
package com.logixml.utils;

public class IPV6Lookup {
}
