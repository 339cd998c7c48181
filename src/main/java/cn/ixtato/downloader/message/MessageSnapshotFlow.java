package cn.ixtato.downloader.message;

/**
 * Process-wide singleton, created lazily through the holder class, that passes each snapshot to
 * the single registered receiver. setReceiver must run before the first inflow, because inflow
 * calls the receiver without a null check.
 */
public class MessageSnapshotFlow {

    private MessageReceiver receiver;

    public static MessageSnapshotFlow getImpl() {
        return HolderClass.INSTANCE;
    }

    public void setReceiver(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void inflow(final MessageSnapshot snapshot) {
        receiver.receive(snapshot);
    }

    public static final class HolderClass {
        private static final MessageSnapshotFlow INSTANCE = new MessageSnapshotFlow();
    }

    public interface MessageReceiver {
        void receive(MessageSnapshot snapshot);
    }
}
