/*
 * Maps a result envelope to its payload. A code of exactly "0" returns getData(); any other code,
 * null included, throws HttpException with the envelope's code and message.
 */
package app.valrelin.net;

import com.android.net.remote.HttpException;

import io.reactivex.functions.Function;

public class BaseFuc<T> implements Function<BaseResultEntity<T>, T> {
    @Override
    public T apply(BaseResultEntity<T> baseResultEntity) throws Exception {
        if (!"0".equals(baseResultEntity.getCode()))
            throw new HttpException(baseResultEntity.getCode(), baseResultEntity.getMessage());
        return baseResultEntity.getData();
    }
}
