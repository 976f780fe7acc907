// Mall server stand-in: cart, order, payment and after-sale endpoints.
package mallserver;

/** JOBS.md §4, §5 (cart, addresses, orders, payment, refunds, express, comments). Not filled yet. */
class CartOrderRoutes {
    void register(MallServer server) {
    }
}
