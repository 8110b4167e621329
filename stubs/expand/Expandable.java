// Stand-in for Material's expandable widget: the view whose state a behaviour follows.
package expand;

public interface Expandable {

    boolean isExpanded();
}
