/*
 * Two indices with no checks; both are 0 until assigned.
 */
package unnamed;

// A blank in the idiom and the answer placed in it.
public class SlotPair {
    public int blankIndex;
    public int answerIndex;
}
