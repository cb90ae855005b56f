/*
 * Serves fixed key material through getters over static constants: a name and key pair, a per-book
 * array read by index, and a one-entry array of public keys. Nothing is computed or read at run
 * time, so the order of calls does not matter and every instance returns the same values.
 * SecretKeys holds a default encrypted under NAME and KEY. Changing either of them leaves that
 * default undecryptable until it is encrypted again under the new pair.
 */
package com.dordario.eew.data;

import android.content.Context;

/**
 * The app's native key material, held by unnamed.SoundDataHolder (the original read it from a
 * native library). The values are this restoration's own: new random text of the lengths the
 * ciphers need, not anything of the maker's.
 * <ul>
 * <li>name: AES-256 key (32 characters) of Crypto's native-key scheme; key: its IV (16 characters).</li>
 * <li>getUrlAt(book), book 1..6: the key of the book's database as SoundDataHolder.decryptSound reads
 * it: a 16-character key followed by hex text decrypted three times with it (Crypto.decryptAES,
 * IV Crypto.aevas). Index 0 holds no book.</li>
 * <li>getPath(0): the market's RSA public key (Base64, X.509) for checking purchase signatures. Its
 * private key was not kept, so no purchase signature passes.</li>
 * </ul>
 */
public final class SoundData {
    /**
     * Callers read this through getName and use it as the 32-character AES key, not as a name.
     */
    private static final String NAME = "twQ8jATPuI4FD6V7kNdJN74HsUE8Pzs4";
    private static final String KEY = "0K2vAllmNHLjAz1P";
    /**
     * Indexed straight by book number with no offset, which is why slot 0 is kept. Removing it
     * would hand every book the next book's key.
     */
    private static final String[] URLS = {
            "",
            "IP3NClwLXt7q5m9j19c87564d0fd8d18c1ff34a7d795081d02c8f1307a31da1774674863d1fb0d8a33847b74497780f2c5d4e89668f0ac00b5b3e19309361edeff3e38fb96f79fe72e904e64b4279491ea2ac4333f23d0bbddfd22f9cd5de394235bc7c9b431ca55ea677bfb5bd79f3f3805ba8e2b07c4edbe6d7d8832abbde6be9b8559323e0d11f00473779b3adc25871bb1c2d1d459bbd55ac5cc2700a5771040ee1e7f3b09b79bb3532ce6f0587174112e3dbb77e8f772091fb98ff3ecd24d2fb78624bd495a07e56c316f33f5ed48d578ac48d822b32686e228fb6cb536b325aca4c8d3c1f82181ae478f8cf7a8e99fe53fba02778b",
            "pcfQwQwfVoaxOgdMc9ab73febec2addcc76367aee0226479e6488a4bb8268fc80bb624445dd86f0148993788bd5ce2db551ad506f423fec601fe75e1fdf2bcfb72be6d2ce017ec6261c7ff7c5f98e76fd1d7011aa0db971f8caae4cd15cfaf8e58caa7b18ecc371b0d7e99c35882e7e032f79e2be32e14ec69a608282d4fc315ca8129f7d310d3f0047f3975dbe431c1ddaa83caa897270833c26f57feecf7565e2c67ed0f60917df48e3d848ecf389ea1b1cec971d579a91d0178048a90a4b0cb6536d05a6205baee36a27775b65bb6e350630852b8ccd47c12630ea06829cf0337c7c90b78030d134aa4186bd8e6dfaff5ca9cfd6a4909",
            "SjiYWe2Ot8qN4EFf847b04a6420983edb3c54d5b8d50375e8a87519c7f7b0edba4694c3ba7669a1c23bb47b841a1231f105f16c8aae015a0b9c08fe231e33834d960f425dea2f61f8e36aac48fa1b044631ae06d0cba40f8ce3068bb019b6c1e60d0862f75f1cfcee6780e32e8fd9e359e9d08e76f7cad60c0decbdfd216d21c7cf80b6c9eb116591b80a52e13034fde5b22b35bd54651b829c2de764115763282bec5646b2b8b74de03135066ecb1c53d3a155e56ae3d7f2a3955fd2d09d48a672c03d29ee968e85c42a3bed5c30849809821354a06cfdaf936fcf93fac3918ad4edef33917afb79e8d3719fd552fb139ff77550067a162",
            "vlDKW1Ejw2g206Jzbf7ea030103cc9e0cf6a6d20e31fa0c9d380fa2c0dfa8e81dd495a8bf21db3f5e6110d462d2e72fc99cc0529ba25bd0d8ac92790cc35b805e1cdef802401ef1296b9b669034778489cd0195018ed02c258d3360add9ca3587304640fe8a04b16418a2b758b0e94be0df45f6a6fefd102d605fa0239a4fdd13d8795f12f93da5f254013b4b09d6c224a9b95a051b08cb8c8fcc52a37a2f18f94407f2810c30a9933c1c28e77d7265146da7cf509d792e847c41e0bd1496b0a79bb58793b465300a754f00984890f1c2c331c13b7534dceb85931f809f88496c3c51084dca330d03e7a959ed5d54cd3815e8c2ce13cbad6",
            "4c3WxTkRmOAmllLV36d62a19010833432efb232dc0ac6aaebc9cfdaafbe4762781b37e2e309dc7fbc40d71d27b4bf2a1e76f394313fafcef133477082dcf87dba117065a908ead22180985d06e65fa10ab767e934074ee09fb3c4389aa0846587df23398e0af7e0f011c33fcd1875a2e70621ea9fadda219331d1b1e6d58fbfec2d31d705a2caed95b47eb3cb623a5d33b08648679326f8b0acd288d1849ff532b6168559220aaf4559b76e262a5a94e06d4ff33e504bd844b2e6da6f7abb3b7e16c10fbd0be7dc9d473c40913aa26c3c6664ffda1ab64696316141a06516857807433d7a294b1ba41cce211da275859ba39f650b5f94e42",
            "ALwqbGjakrydzL1ne244087883dbc3db3829ff5b4bbee743f422ef8b12414fcea2b0eb914746f1ebaa17a6c0a4bdb2469142ceb9d426d75bde8ff12274205ef65cc32794809a0f868ffae1dd1c38f5b4d1547c2ab9b9bb7f6188b24b687fc62d54a50051e00be289560c0bd4594223ed6b3ef3c3478b1c26fe28c7714218b82d428975807fbd9e1cb1a1fb35f07d8d0487f197071b2cdc44d44220224106e805b58b06970609f033a6a9b6ca35a09c3421caabfe315203313e0cb376ab1f71327e712b60d7d7802f8ec42d25b6e42e95fad0be15cba5ca6242f634baeb017f7c06e32604d4e1356a2b5df2d188a59b10ab51535a3487a9c4",
    };
    /**
     * An array so getPath indexes it the same way getUrlAt indexes URLS; it holds a single key.
     */
    private static final String[] PATHS = {
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxQx+LV+P6aBVRNqOBZ3fh6j+lApdK6r67DIgU2Jl4Gwu7TmGSK5bi6Cxz07nH6SKlH7rwUh9HbKRqFoACTHxGHK2cAgRykLFiPO2n1nmHaU33cjSi7mleovJAZt+amprsNbztAp/mYn1aaJ35QNxSd9HOd6eD2OrRYGLA82I7qCAHEl19+zVrfk0ZnjNN++nfKqnlVn43R105tZ5+o/vBFxVG+nfYEn7xwGA7hRWrhh/IitWY3hPgKUESwm2cAEliLAl5VtGPPn3YM6xZCc0v3BK1TGHnv/f4Pp3KosvDfQvS9vaQAzQmZ2sZ6/3vKhe1jOtRUgAZtbZvj5u8DoFqQIDAQAB",
    };

    /**
     * Private, so instances come only from load.
     */
    private SoundData() {
    }

    /**
     * The Context is not used. Each call returns a new instance, and since all the data is static,
     * any instance serves the same values.
     */
    public static SoundData load(Context context) {
        return new SoundData();
    }

    public String getName() {
        return NAME;
    }

    public String getKey() {
        return KEY;
    }

    /** Entry 0 of getUrlAt; no book. */
    public String getUrl() {
        return URLS[0];
    }

    /**
     * Valid for 0..6; any other index throws ArrayIndexOutOfBoundsException, because the range is
     * not checked first.
     */
    public String getUrlAt(int index) {
        return URLS[index];
    }

    /**
     * Only index 0 exists; any other index throws ArrayIndexOutOfBoundsException.
     */
    public String getPath(int index) {
        return PATHS[index];
    }
}
