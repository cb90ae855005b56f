package unnamed;

/**
 * A screen's view as the presenters see it: DialogHelper under the name some views extend.
 */
public interface BaseView extends DialogHelper {
}
