/*
 * A one-method callback that receives the position of a tapped list row.
 */
package ads;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClicked(int position);
}
