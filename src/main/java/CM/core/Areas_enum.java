/*
 * Lists seven subject areas, each carrying a short lowercase code that getCode returns.
 */
package CM.core;

public enum Areas_enum {
    BIO ("bio"),
    BUS ("bus"),
    CHM ("chm"),
    ENG ("eng"),
    MED ("med"),
    PHY ("phy"),
    SOC ("soc");

    String code = "";

    Areas_enum(String Code) {
      code = Code;
    }
    public String getCode(){
        return code;
    }
}
