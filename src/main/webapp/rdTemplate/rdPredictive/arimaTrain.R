# An ARIMA model of the PredictableColumn's series (its rows in order), chosen by forecast::auto.arima.
training <- rdTraining()
if (is.factor(training$y)) stop("A time series needs a numeric PredictableColumn.")
training$model$fit <- forecast::auto.arima(training$y)
rdSaveModel(training)
rdSaveResults()
