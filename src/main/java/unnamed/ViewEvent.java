/*
 * Closed set of page events: the private constructor lets only the four nested classes extend it,
 * so a handler can branch with instanceof and ignore anything else. Edit, Hide and Selected each
 * carry an immutable page index.
 */
package unnamed;

/**
 * What a word pager's presenter tells its pages (WordPresenter.getViewEvents): edit, hide (open
 * the evaluation) or select the word with this page index, or refresh every page (Done, after the
 * settings changed). Each page acts only on the events of its own page index.
 */
public abstract class ViewEvent {
    private ViewEvent() {
    }

    public static final class Edit extends ViewEvent {
        private final int pageIndex;

        public Edit(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public final int getPageIndex() {
            return pageIndex;
        }
    }

    public static final class Hide extends ViewEvent {
        private final int pageIndex;

        public Hide(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public final int getPageIndex() {
            return pageIndex;
        }
    }

    public static final class Selected extends ViewEvent {
        private final int pageIndex;

        public Selected(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public final int getPageIndex() {
            return pageIndex;
        }
    }

    public static final class Done extends ViewEvent {
        /**
         * A single shared instance, so handlers match Done by equality with INSTANCE, as
         * WordPagePresenter does.
         */
        public static final Done INSTANCE = new Done();

        private Done() {
        }
    }
}
