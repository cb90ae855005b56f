package unnamed;

/**
 * What the word list asks of the screen for one word, by the word's page index: edit it, hide it,
 * or it was selected.
 */
public abstract class CardEvent {
    private final int pageIndex;

    private CardEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public static final class Edit extends CardEvent {
        public Edit(int pageIndex) {
            super(pageIndex);
        }
    }

    public static final class Hide extends CardEvent {
        public Hide(int pageIndex) {
            super(pageIndex);
        }
    }

    public static final class Selected extends CardEvent {
        public Selected(int pageIndex) {
            super(pageIndex);
        }
    }
}
