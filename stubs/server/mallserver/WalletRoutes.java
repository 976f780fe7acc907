// Mall server stand-in: wallet endpoints (balance, 通宝, commission, bank cards, trading).
package mallserver;

/** JOBS.md §6. Not filled yet. */
class WalletRoutes {
    void register(MallServer server) {
    }
}
