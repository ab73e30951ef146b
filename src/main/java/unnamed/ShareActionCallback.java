/*
 * One callback carrying a dealtype string and an untyped object.
 */
package unnamed;

public interface ShareActionCallback {
    void onShareAction(String dealtype, Object obj);
}
