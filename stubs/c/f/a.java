// Stands in for androidx.collection.ArrayMap under its shrunk name: hands on to the real class.
package c.f;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
}
