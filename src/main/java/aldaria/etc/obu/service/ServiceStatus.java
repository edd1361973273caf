package aldaria.etc.obu.service;

/**
 * Result of a wjOBU call. ServiceCode 0 is success and is the starting value, since several
 * calls only set it on failure; ServiceInfo carries the reply text or the error text.
 */
public class ServiceStatus {
    public int ServiceCode = 0;
    public String ServiceInfo = "";
    public String Message = "";
}
