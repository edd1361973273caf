package stubs.server;

/** Test side only: acts as WeChat, which signs an order's contract (the backend replacement alone always answers unsigned). */
public final class WeChat {
    private WeChat() {
    }

    /** Marks the order's contract signed (a written order, status 19, moves to 20). */
    public static boolean signContract(BackendServer server, String orderId) {
        synchronized (server) {
            return server.orders.sign(orderId);
        }
    }
}
