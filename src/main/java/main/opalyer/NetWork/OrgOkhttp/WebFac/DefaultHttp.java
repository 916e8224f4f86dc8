package main.opalyer.NetWork.OrgOkhttp.WebFac;

/**
 * Makes a fresh request of the wanted kind; each is used for one request, e.g.
 * new DefaultHttp().createGet().url(url).setParam(map).getResultSyn().
 */
public class DefaultHttp {

    public ImpOrgWebBase createGet() {
        return new OrgWebGet();
    }

    public ImpOrgWebBase createPost() {
        return new OrgWebPost();
    }

    public ImpOrgWebBase createPostEncrypt() {
        return new OrgWebPostEncrypt();
    }
}
