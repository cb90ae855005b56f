package unnamed;

/**
 * A request handed to the billing service (PurchaseRequest).
 */
public interface BillingRequest {
}
