// Mall server stand-in: shop owner, seller and manager endpoints.
package mallserver;

/** JOBS.md §7 (and the shop parts of §3). Not filled yet. */
class ShopRoutes {
    void register(MallServer server) {
    }
}
