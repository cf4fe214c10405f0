/*
 * Holds one client car for display: an image reference and a single text combining mark, model and
 * year. Both start as "", so unset values read back empty rather than null.
 */
package obrovan.autohelp.adapter;

public class ClientCars {
    private String clientCarImage = "";
    private String clientCarMarkModelYear = "";

    public ClientCars() {
    }

    public ClientCars(String clientCarImage, String clientCarMarkModelYear) {
        this.clientCarImage = clientCarImage;
        this.clientCarMarkModelYear = clientCarMarkModelYear;
    }

    public String getClientCarImage() {
        return clientCarImage;
    }

    public void setClientCarImage(String clientCarImage) {
        this.clientCarImage = clientCarImage;
    }

    public String getClientCarMarkModelYear() {
        return clientCarMarkModelYear;
    }

    public void setClientCarMarkModelYear(String clientCarMarkModelYear) {
        this.clientCarMarkModelYear = clientCarMarkModelYear;
    }
}
