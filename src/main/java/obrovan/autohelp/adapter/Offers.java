/*
 * Holds one service offer with an id, service type, service name and price, all strings that
 * default to empty. The type, name and price getters add display formatting, which OffersAdapter
 * shows unchanged.
 */
package obrovan.autohelp.adapter;

public class Offers {

    private String id = "";
    private String serviceType = "";
    private String serviceName = "";
    private String price = "";

    public Offers() {



    }

    public Offers(String id, String serviceType, String serviceName, String price) {

        this.id = id;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.price = price;

    }

    public String getId() {

        return id;

    }

    public void setId(String id) {

        this.id = id;

    }

    public String getServiceType() {

        return serviceType + ": ";

    }

    public void setServiceType(String serviceType) {

        this.serviceType = serviceType;

    }

    public String getServiceName() {

        return  "\"" + serviceName + "\"";

    }

    public void setServiceName(String serviceName) {

        this.serviceName = serviceName;

    }

    /**
     * For example, price "5000" is returned as " 5000 тг.". Passing any formatted getter's result
     * back to its setter would add the decoration a second time.
     */
    public String getPrice() {

        return  " " + price + " тг.";

    }

    public void setPrice(String price) {

        this.price = price;

    }
}
