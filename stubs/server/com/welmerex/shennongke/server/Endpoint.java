package com.welmerex.shennongke.server;

import java.io.IOException;

/** One request path of the stand-in server. Registered in {@link StandInServer#endpoints()}. */
public interface Endpoint {
    Reply handle(Call call) throws IOException;
}
