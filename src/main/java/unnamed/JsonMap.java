package unnamed;

import java.util.LinkedHashMap;

/**
 * A JSON object read with Gson into a map: numbers come back as Double, true/false as Boolean,
 * text as String.
 */
public final class JsonMap extends LinkedHashMap<String, Object> {
}
