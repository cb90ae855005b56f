package unnamed;

public class SessionExceptionHandler extends SuppressingExceptionHandler {
    @Override
    public Session createSession() {
        return new SessionImpl();
    }
}
