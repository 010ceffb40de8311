package network;

/** Told whenever the connectivity broadcast arrives. */
public interface NetworkListener {
    void onChange();
}
