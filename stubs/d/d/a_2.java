// Stand-in for an unidentified library class, kept under its shortened name: the launcher passes it
// a cache size (10 MiB), which nothing here uses.
package d.d;

public class a_2 {

    public static void a(int size) {
    }
}
