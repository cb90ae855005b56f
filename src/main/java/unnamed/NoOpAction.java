package unnamed;

final class NoOpAction extends LambdaBase implements zm0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    public final void noOp() {
    }

    @Override
    public Object a() {
        noOp();
        return kotlin.Unit.INSTANCE;
    }
}
